package com.evbevex.obfuscate.idbkgl3td;

import com.evbevex.obfuscate.bbkgl3td.parsing.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 *  Parses items from text, either as hex-escaped characters or as tokens.
 */
public class _FormattedItemParser extends Parser {

  /**
   *  Constructor for the _FormattedItemParser object
   *
   * @param  reader  the text to parse
   */
  public _FormattedItemParser( Reader reader )
  {
    // 300 is passed to Parser as given; its meaning is defined by Parser.
    super( reader, 300 );
  }


  /**
   *  Constructor for the _FormattedItemParser object
   *
   * @param  inputStream  the text to parse
   */
  public _FormattedItemParser( InputStream inputStream )
  {
    super( inputStream, 300 );
  }


  /**
   *  Constructor for the _FormattedItemParser object
   *
   * @param  input  the text to parse
   */
  public _FormattedItemParser( String input )
  {
    super( input );
  }


  /**
   *  Closes the parser.
   *
   * @exception  IOException  on a read error
   */
  public void close()
      throws java.io.IOException {
    super.close();
  }


  /**
   *  Reads a line of characters into the item; &lt;hex&gt; gives a character
   *  code and a backslash escapes the next character.
   *
   * @param  cu             the item to fill
   * @return                true
   * @exception  IOException  on a read error
   */
  public boolean matchItemFormattedWithHex( _Cu cu )
      throws IOException
  {

    cu.setLength( 0 );
    while ( !matchEOL() ) {
      if ( match( '<' ) ) {
        // read hex character code
        matchHexLong();
        // The hex value is cast to char, so any code above 0xFFFF keeps only its low 16 bits.
        cu.append( (char)getMatchedLong() );
        // A missing closing '>' is tolerated, because the result of match is ignored.
        match( '>' );
      } else
	      if ( match( '\\' ) ) {
	        // A backslash at end of line joins the line to the next one rather than adding a
	        // character.
	        if ( matchEOL() )
	          continue;
	        cu.append( (char)matchAnyChar() );
	      } else {
	        cu.append( (char)matchAnyChar() );
	      }
    }

    return true;
  }


  /**
   *  Reads whitespace-separated component tokens into the item.
   *
   * @param  cu             the item to append to
   * @return                false if the first token doesn't match
   * @exception  IOException  on a read error
   */
  public boolean matchItemFormattedWithTokens( _Cu cu )
      throws IOException
  {
    if ( !matchComponentToken( cu ) )
      return false;

    // now match as many whitespace-seperated component tokens as possible
    while ( !matchEOL() && matchWhiteSpace() && matchComponentToken( cu ) )
      ;

    return true;
  }


  /**
   *  Reads one component token and appends it to the item.
   *
   * @param  cu             the item to append to
   * @return                false if no token matched
   * @exception  IOException  on a read error
   */
  public boolean matchComponentToken( _Cu cu )
      throws IOException
  {

    // Numbers with a fraction or NaN/Infinity are tried before longs, so "1.5" is never read as
    // the long 1.
    if ( matchFloatOrDoubleWithNaNAndInfinities() ) {
      if ( getMatchedDoubleNotFloat() )
        cu.append( getMatchedDouble() );
      else
        cu.append( (float)getMatchedDouble() );
    } else

    if ( matchIgnoreCase( "true" ) ) {
      cu.append( true );
    } else

    if ( matchIgnoreCase( "false" ) ) {
      cu.append( false );
    } else

    if ( matchIgnoreCase( "A" ) ) {
      // "A" or "E" with no number after it fails the whole token rather than falling through to
      // other forms.
      if ( !matchLong() )
        return false;
      cu.append( new _Attribute( getMatchedLong() ) );

    } else

    if ( matchIgnoreCase( "E" ) ) {
      if ( !matchLong() )
        return false;
      cu.append( new _EntityClass( getMatchedLong() ) );
    } else

    if ( matchSimpleNumericDate() ) {
      // Dates are tried before plain longs, so numeric dates are not consumed as integers.
      cu.append( getMatchedDate() );
    } else

    if ( matchLong() ) {
      cu.append( getMatchedLong() );
    } else

    if ( matchJavaQuotedString( false ) ) {
      cu.append( getMatchedJavaQuotedString() );
    } else


    if ( match( '{' ) ) {
      // Braces around a quoted string give a char array; otherwise the contents are read as a byte
      // array.
      if ( !matchJavaQuotedString( false ) ) {
        int bi = 100;
        byte[] bb = new byte[ bi ];
        int offset = 0;

        while ( matchLong() ) {
          // The buffer doubles when full, for example growing from 100 to 200 bytes on the 101st
          // value.
          if ( offset >= bb.length ) {
            // swap in longer buffer
            byte[] bb2 = new byte[ bb.length * 2 ];
            System.arraycopy( bb, 0, bb2, 0, offset );
            bb = bb2;
          }
          // Values are truncated to their low 8 bits, so 256 is stored as 0 and 255 as -1.
          bb[ offset++ ] = (byte)getMatchedLong();

          // A line break ends the byte list even if the closing brace is missing.
          if ( matchEOL() )
            break;
          matchWhiteSpace();
        }

        cu.append( bb, 0, offset );
      } else {
        cu.append( getMatchedJavaQuotedString().toCharArray() );
      }
      match( '}' );
    } else

    // match a byte string
    if ( match( '#' ) ) {
      int bi = 100;
      byte[] bb = new byte[ bi ];
      int offset = 0;

      while ( matchLong() ) {
        if ( offset >= bb.length ) {
          // swap in longer buffer
          byte[] bb2 = new byte[ bb.length * 2 ];
          System.arraycopy( bb, 0, bb2, 0, offset );
          bb = bb2;
        }
        bb[ offset++ ] = (byte)getMatchedLong();

        if ( matchEOL() )
          break;
        matchWhiteSpace();
      }

      cu.appendByteString( bb, 0, offset );
      match( '#' );
      // This early return gives the same result as falling through to the final return.
      return true;
    } else

    if ( match( '[' ) ) {
      if ( matchLong() )
        cu.appendIndex( getMatchedLong() );
      else 
        cu.appendIndex( 0 );
      match( ']' );
    } else

    if ( matchIgnoreCase( "<INFINITY>" ) ) {
      cu.appendInfinity();
    }

    else {
      return false;
    }
    return true;
  }

}
