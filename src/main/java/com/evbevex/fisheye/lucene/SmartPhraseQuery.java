package com.evbevex.fisheye.lucene;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.Token;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.PhraseQuery;

import java.io.IOException;
import java.io.StringReader;

/**
 * Builds a phrase query from free text by running it through the analyzer the index was written
 * with, so the words match the indexed terms at the positions the analyzer gives them.
 */
public class SmartPhraseQuery {

    /**
     * The words of text, in order, as a phrase in field. Text with no words gives a phrase with
     * no terms, which matches nothing.
     */
    public static PhraseQuery parsePhrase(Analyzer analyzer, String field, String text) throws IOException {
        PhraseQuery pq = new PhraseQuery();
        TokenStream ts = analyzer.tokenStream(field, new StringReader(text));
        try {
            Token reusable = new Token();
            int position = -1;
            for (Token t = ts.next(reusable); t != null; t = ts.next(reusable)) {
                position += t.getPositionIncrement();
                pq.add(new Term(field, t.term()), position);
            }
        } finally {
            ts.close();
        }
        return pq;
    }
}
