/*
 * Serves requests for one versioned file. handleRequest checks that the local path is currently a
 * file. It then either streams a revision's raw content or, through handleFileRequest, picks one
 * view from the query parameters: the annotated file view, a diff between two revisions, an
 * annotation chart, a history image, a line count graph or its image map, or the history page.
 * Page views fill a ViewFileActionParams bound as request attribute "p" and forward to a JSP,
 * while image views write straight to the response. Temp files and line readers go to the thread's
 * Disposer for later cleanup, and the static diffRevisions and diffBinaryRevisions use no request
 * state.
 */
package com.evbevex.fisheye.web;

import com.atlassian.fisheye.plugin.descriptor.GutterRendererModuleDescriptor;
import com.atlassian.fisheye.ui.filedecoration.LineDecorator;
import com.atlassian.plugin.PluginAccessor;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.bucket.BucketGraph;
import com.evbevex.fisheye.bucket.CalculatedBucketGraph;
import com.evbevex.fisheye.bucket.CalculatedBucketGraphXY;
import com.evbevex.fisheye.bucket.ParameterSetRetrieve;
import com.evbevex.fisheye.cache.RevisionCache;
import com.evbevex.fisheye.cache.RevisionContentsUtil;
import com.evbevex.fisheye.config.SyntaxDefinitions;
import com.evbevex.fisheye.cvsrep.KeywordExpansion;
import com.evbevex.fisheye.cvsrep.cache.CvsFileHistory;
import com.evbevex.fisheye.diff.Diff;
import com.evbevex.fisheye.diff.HunkList;
import com.evbevex.fisheye.diff.LineComparator;
import com.evbevex.fisheye.diff.TextFileDiffSequences;
import com.evbevex.fisheye.io.IndexedLineReader;
import com.evbevex.fisheye.io.StreamIndexedLineReader;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.Blame;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.FileHistory;
import com.evbevex.fisheye.rep.FileRevision;
import com.evbevex.fisheye.rep.RepositoryEngine;
import com.evbevex.fisheye.rep.RevInfoKey;
import com.evbevex.fisheye.syntax.RegionList;
import com.evbevex.fisheye.syntax.SyntaxDefinition;
import com.evbevex.fisheye.util.Disposer;
import com.evbevex.fisheye.vis.AnnotationChart;
import com.evbevex.fisheye.vis.AnnotationColourer;
import com.evbevex.fisheye.vis.AnnotationColourerFactory;
import com.evbevex.fisheye.vis.Gutter;
import com.evbevex.fisheye.vis.LineCountChartLine;
import com.evbevex.fisheye.vis.LineCountChartUtils;
import com.evbevex.fisheye.vis.LineCountDatasetProducer;
import com.evbevex.fisheye.vis.RevisionHistVisualiser;
import com.evbevex.fisheye.web.parameterbeans.BaseActionParams;
import com.evbevex.fisheye.web.parameterbeans.ViewFileActionParams;
import com.evbevex.fisheye.web.util.ParamUtils;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.nio.charset.Charset;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.imagemap.ImageMapUtilities;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.data.xy.XYDataset;
import org.springframework.beans.factory.annotation.Autowired;

public class ViewFileAction extends BaseAction {
    /**
     * Repository engine for the current path. It stays null until setup runs, and handleRequest
     * and the helpers that read revisions or bucket graphs dereference it, so setup must be called
     * first.
     */
    private RepositoryEngine engine;
    private final PluginAccessor pluginAccessor;

    /**
     * Keyword expansion choices offered to the views; setupKeywordOpts attaches them only when the
     * repository type is "cvs".
     */
    private static final String[] CVS_KEYWORD_OPTS = {
            "kv","k","v","o"
    };

    @Autowired
    public ViewFileAction(PluginAccessor pluginAccessor) {
        this.pluginAccessor = pluginAccessor;
    }

    public void setup() {
        engine = getPathInfo().getEngine();
    }

    /**
     * Binds the parameter bean as request attribute "p" before anything else, so the JSPs
     * forwarded to later can read it. A path that is not currently a file gets a 404 whatever its
     * history holds. The "raw" command word streams content directly, and every other request goes
     * through handleFileRequest; each branch returns null.
     */
    public BaseAction handleRequest(BaseActionParams baseParams) throws ServletException, IOException, DbException {
        ViewFileActionParams params = new ViewFileActionParams(baseParams);
        getRequest().setAttribute("p", params);

        // The wayback spec is parsed before any history is loaded, because loadHistory and
        // renderLineImage read mWB afterwards.
        parseWaybackSpec();
        params.setWbSpec(mWB);

        FishEyePathInfo pi = getPathInfo();

        Path lPath = pi.getLocalPath();

        RevisionCache rep = engine.getRevisionCache();
        if (!rep.isFile(lPath)) { // is not currently a file
            send404("No such file " + lPath);
            return null;
        }

        if ("raw".equals(pi.getCommandWord())) {
            doRawRequest(params);
            return null;
        }

        if (mWB != null) {
            params.setWbSpec(mWB);
        }

        handleFileRequest(params);
        return null;
    }

    /**
     * Chooses one view by which query parameters are present, checked in this order: r1 and r2
     * together, chart, r, then the bare keys histimage, linegraph and imageMap, falling back to
     * the history page. The order settles conflicts: with r=1.4 and chart=age the chart is drawn,
     * and r1 without r2 falls through to the later checks.
     */
    private void handleFileRequest(ViewFileActionParams params) throws IOException, ServletException, DbException {
        HttpServletRequest req = getRequest();
        String revstr = req.getParameter("r");
        String r1str = req.getParameter("r1");
        String r2str = req.getParameter("r2");
        String chartStr = req.getParameter("chart");

        // The auth flag and CVS keyword choices are set before dispatch so that every view below
        // sees them.
        params.setRequiresAuth(requiresAuth());
        setupKeywordOpts(params);

        if (r1str != null && r2str != null) {
            doDiff(r1str, r2str, params);
        } else if (chartStr != null) {
            doChart(revstr, chartStr, params);
        } else if (revstr != null) {
            doFile(revstr, params);
        } else if (req.getParameterMap().containsKey("histimage")) {
            doHistImage(params);
        } else if (req.getParameterMap().containsKey("linegraph")) {
            doLineImage(params);
        } else if (req.getParameterMap().containsKey("imageMap")) {
            doLineImageMap(params);
        } else {
            doFileHistory(params);
        }
    }

    /**
     * setupFullPath and setupPath each store one form of the path on the params and return it;
     * views that need the full path for syntax lookup call both.
     */
    private Path setupFullPath(ViewFileActionParams params) {
        final FishEyePathInfo finfo = getPathInfo();
        Path fpath = finfo.getFullPath();
        params.setFpath(fpath);
        return fpath;
    }

    private Path setupPath(ViewFileActionParams params) {
        final FishEyePathInfo finfo = getPathInfo();
        Path lpath = finfo.getLocalPath();
        params.setPath(lpath);
        return lpath;
    }

    /**
     * Loads the file's whole history, filtered when the user's viewMode cookie preference is "p".
     * It stores both the history and an explorer built over it with the current wayback spec on
     * the params; callers use the returned history to resolve revision strings.
     */
    private FileHistory loadHistory(Path lpath, ViewFileActionParams params) throws DbException {
        RevisionCache crep = engine.getRevisionCache();
        CookiePreferences prefs = getUserPreferences();
        String viewMode = prefs.getPreference("viewMode");
        final boolean filter = viewMode.equals("p");
        FileHistory hist = crep.getFullFileHistory(lpath, filter);
        params.setHist(hist);

        FisheyeFileHistoryExplorer explorer = new FisheyeFileHistoryExplorer(hist, mWB);

        params.setHistExplorer(explorer);
        return hist;
    }

    /**
     * Renders one revision with annotation. The revision string is resolved through the history,
     * then four checks each send a response and return: unresolved, absent from the history,
     * lacking the RevInfoKey that blame and contents need, or dead, which sends a deleted-file
     * message instead of a 404. Only then are blame, contents, syntax regions, the chart map,
     * neighbour links and gutters set on the params before forwarding to the file view page.
     */
    private void doFile(String revstr, ViewFileActionParams params) throws DbException, IOException, ServletException {
        Disposer disposer = Disposer.threadInstance();
        final HttpServletRequest req = getRequest();
        final HttpServletResponse resp = getResponse();

        Path lpath = setupPath(params);
        Path fpath = setupFullPath(params);

        FishEyePathInfo pi = getPathInfo();

        FileHistory hist = loadHistory(lpath, params); // and set params
        RevisionCache crep = engine.getRevisionCache();
        String revString = hist.resolveRevisionFromString(lpath, revstr);

        if (revString == null) {
            // this is rev not found
            sendNoSuchRevision(revstr);
            return;
        }
        FileRevision info = hist.getRevision(revString);
        if (info == null) {
            // this is rev not found
            sendNoSuchRevision(revstr);
            return;
        }

        if (info.getRevInfoKey() == null) {
            Logs.APP_LOG.debug("Revision " + revstr + " has a null RevInfoKey - unable to view file");
            sendNoSuchRevision(revstr);
            return;
        }

        if (info.isDead()) {
            sendFileDeleted(info, params); // this has sent a file deleted msg
            return;
        }

        if (Logs.APP_LOG.isDebugEnabled()) {
            Logs.APP_LOG.debug("doFile: " + lpath + " " + revstr + " " + info.getRevInfoKey());
        }

        params.setRev(revString);
        params.setRevname(revstr);
        Blame annotator = crep.getBlame(info.getRevInfoKey());
        params.setAnnotator(annotator);
        params.setInfo(info);

        // kopt is null for non-CVS repositories; for CVS it follows the file's own expansion
        // unless the request names one, since forDiff is false.
        String kopt = parseKeywordOpts(hist, false, params);

        // generate files and presentation structs:
        File tmpFile = File.createTempFile("fisheye", null);
        disposer.deleteFileOnDispose(tmpFile);

        IndexedLineReader lines = RevisionContentsUtil.getUnicodeTextRevision(getRepositoryCache(), info, tmpFile, kopt, revstr);
        disposer.add(lines);

        // The whole file is scanned here, before the EOL flag and the character sequence below are
        // read from the reader.
        lines.scanRestOfFile();

        params.setEolTerminated(lines.isEolTerminated());

        // Syntax regions are computed over the full text, then the repository linker inserts links
        // into the same region list, so the regions stored on the params carry both.
        SyntaxDefinitions.ParseResult synhi = AppConfig.getsConfig().getSyntaxDefinitions().getRegionsForFile(fpath.getPath(), lines.getCharSequence());
        RegionList regions = synhi.getRegions();
        pi.getRepository().getLinker().insertLinks(lines.getCharSequence(), regions);

        CookiePreferences userPreferences = getUserPreferences();
        final String mode = userPreferences.getPreference("annotateMode");

        // The colourer is built from the blame and the user's annotateMode. The chart gets no
        // output stream because only its rendering info is kept, turned into an image map named
        // after the mode.
        final AnnotationColourer colourer = AnnotationColourerFactory.create(annotator, mode);
        ChartRenderingInfo chartInfo = renderAnnotateChart(null, new AnnotationChart(), colourer, mode);
        params.setChartmap(ImageMapUtilities.getImageMap(mode, chartInfo));

        params.setRegions(regions);
        params.setSyntaxname(synhi.getSyntaxDefinition().getName().toLowerCase());
        params.setLines(lines);
        params.setColourer(colourer);

        addPrevAndNext(hist, info, params);
        setupGutters(info, params);
        req.getRequestDispatcher("/WEB-INF/jsp/fileview.jsp").forward(req, resp);
    }

    /**
     * Collects line decorators from each enabled gutter renderer module for this repository, path
     * and revision, adding one Gutter per decorator. Any exception is logged and ends the loop, so
     * gutters added before the failure stay and the page still renders.
     */
    private void setupGutters(FileRevision info, ViewFileActionParams params) {
        final String repname = getRepositoryCache().getRepositoryName();
        final String path = info.getRevInfoKey().getPath().getPath();
        final String rev = info.getRevInfoKey().getRev();
        // Load in content from renderers
        try {
            List<GutterRendererModuleDescriptor> descriptors =
                    pluginAccessor.getEnabledModuleDescriptorsByClass(GutterRendererModuleDescriptor.class);
            for (GutterRendererModuleDescriptor d : descriptors) {
                final List<LineDecorator> decorators = d.getModule().getAnotationDecorators(repname, path, rev);
                for (LineDecorator decorator : decorators) {
                    params.addGutter(new Gutter(decorator));
                }
            }
        } catch (Exception e) {
            Logs.APP_LOG.warn("problem getting gutter renderers, skipping", e);
        }
    }

    /**
     * Sets links to the neighbouring revisions. With four revisions sorted [1.4, 1.3, 1.2, 1.1]
     * and current 1.3 at index 1, earlier is 1.2, later is 1.4, and earlierDiff is true since 1 <
     * 2. For 1.2 at index 2, earlier is 1.1 but earlierDiff is false because 2 < 2 fails. For 1.1
     * at index 3, only the later revision is set.
     */
    private void addPrevAndNext(FileHistory hist, FileRevision current, ViewFileActionParams params) {
        List sortedHist = hist.getRevisionsSorted();
        // the earlier revision follows the current one in the sorted list, the later one precedes it
        int index = sortedHist.indexOf(current);
        if (index < sortedHist.size() - 1) {
            params.setEarlierRev(((FileRevision) sortedHist.get(index + 1)).getRevision());
            params.setEarlierDiff(index < sortedHist.size() - 2);
        }
        if (index > 0) {
            params.setLaterRev(((FileRevision) sortedHist.get(index - 1)).getRevision());
        }
    }

    /**
     * Streams the annotation chart image for one revision, with chartStr choosing both the
     * colourer and the chart type. The content type is set before the revision is resolved; an
     * unresolved or missing revision ends in a 404.
     */
    private void doChart(String revstr, String chartStr, ViewFileActionParams params) throws DbException, IOException {
        HttpServletResponse resp = getResponse();
        Path lpath = setupPath(params);
        setupFullPath(params);
        FileHistory hist = loadHistory(lpath, params);
        RevisionCache crep = engine.getRevisionCache();

        AnnotationChart vis = new AnnotationChart();
        resp.setContentType(vis.getImageContentType());
        String rev = hist.resolveRevisionFromString(lpath, revstr);
        if (rev == null) {
            sendNoSuchRevision(revstr);
            return;
        }
        FileRevision info = hist.getRevision(rev);
        if (info == null) {
            sendNoSuchRevision(revstr);
            return;
        }
        Blame annotator = crep.getBlame(info.getRevInfoKey());
        AnnotationColourer colourer = AnnotationColourerFactory.create(annotator, chartStr);

        renderAnnotateChart(resp.getOutputStream(), vis, colourer, chartStr);
    }

    /**
     * Compares two revisions of the file and forwards to the diff page. r2 is resolved first so
     * that an empty r1 can be taken as the revision just before it. Both revisions must resolve
     * and exist, each failure sending a 404. They are then ordered by date so r1 is the older,
     * e.g. r1=1.5 and r2=1.3 shows the change from 1.3 to 1.5 when 1.5 is dated later.
     */
    private void doDiff(String r1str, String r2str, ViewFileActionParams params) throws IOException, DbException, ServletException {
        Disposer disposer = Disposer.threadInstance();
        final HttpServletRequest req = getRequest();
        final HttpServletResponse resp = getResponse();

        Path lpath = setupPath(params);
        setupFullPath(params);
        FileHistory hist = loadHistory(lpath, params);

        String newR2str = hist.resolveRevisionFromString(lpath, r2str);
        if (newR2str == null) {
            sendNoSuchRevision(r2str);
            return;
        }
        r2str = newR2str;
        // an empty r1 means diff against the previous revision
        if (r1str.equals("")) {
            List histSorted = hist.getRevisionsSorted();
            int r2Index = histSorted.indexOf(hist.getRevision(newR2str)); // find r2 in sorted list
            // If r2 is the last entry in the sorted list it has no previous revision, so this is a
            // 404. Otherwise the entry after r2 is used, e.g. r2 at index 0 of [1.4, 1.3, 1.2]
            // gives r1 = 1.3.
            if (r2Index == histSorted.size() - 1) {
                sendNoSuchRevision("previous from: " + r2str);
                return;
            }
            r1str = ((FileRevision) histSorted.get(r2Index + 1)).getRevision();
        }

        String newR1str = hist.resolveRevisionFromString(lpath, r1str);
        if (newR1str == null) {
            sendNoSuchRevision(r1str);
            return;
        }
        r1str = newR1str;
        FileRevision r1info = hist.getRevision(r1str);
        if (r1info == null) {
            sendNoSuchRevision(r1str);
            return;
        }
        FileRevision r2info = hist.getRevision(r2str);
        if (r2info == null) {
            sendNoSuchRevision(r2str);
            return;
        }

        // Only a strictly later r1 date triggers the swap; equal dates keep the order as
        // requested.
        if (r1info.getDate() > r2info.getDate()) { // swap if wrong order
            String tmp1 = r1str;
            r1str = r2str;
            r2str = tmp1;
            FileRevision tmp2 = r1info;
            r1info = r2info;
            r2info = tmp2;
        }

        params.setR1(r1str);
        params.setR1info(r1info);
        params.setR2(r2str);
        params.setR2info(r2info);

        // Values from ignore, ignore1 and ignore2 are joined in that order with no separator, e.g.
        // ignore=w and ignore2=b give "wb". With none present diffOptions stays null.
        String diffOptions = null;
        diffOptions = appendStrings(req.getParameterValues("ignore"), diffOptions);
        diffOptions = appendStrings(req.getParameterValues("ignore1"), diffOptions);
        diffOptions = appendStrings(req.getParameterValues("ignore2"), diffOptions);

        LineComparator lc = LineComparator.fromDiffOption(diffOptions);

        // forDiff is true, so a CVS file whose own expansion is neither KFLAG_O nor KFLAG_B is
        // diffed with KFLAG_K.
        String kopt = parseKeywordOpts(hist, true, params);

        RevisionCache repCache = getRepositoryCache();
        // Both revisions are extracted to temp files owned by the thread's disposer; side-by-side
        // and soft wrap are both off for this view.
        FileDiffExplorer fe = diffRevisions(disposer, repCache, r1info, r2info, lc, kopt, false, false);

        // u sets the number of context lines; a non-numeric value is skipped and the explorer
        // keeps its own setting.
        String contextLines = req.getParameter("u");
        if (contextLines != null) {
            try {
                fe.setContextLines(Integer.parseInt(contextLines));
            } catch (NumberFormatException e) {
                // ignore
            }
        }

        params.setIgnoreStr(diffOptions);
        params.setDiffs(fe);

        // Neighbour links are computed around r2, which after the swap is the newer side.
        addPrevAndNext(hist, r2info, params);
        req.getRequestDispatcher("/WEB-INF/jsp/filediff.jsp").forward(req, resp);
    }


    /**
     * Draws a 600 by 180 chart for the annotation mode and returns its rendering info for image
     * maps. "age" and "blame" match in any case, "mixed" only exactly. Any other mode, including
     * null, falls back to the author pie chart, the same as "blame". out may be null when only the
     * rendering info is wanted, as in doFile.
     */
    private ChartRenderingInfo renderAnnotateChart(OutputStream out, AnnotationChart vis, AnnotationColourer colourer, String annotMode) throws IOException {
        LineCountDatasetProducer lcProducer = new LineCountDatasetProducer();
        ChartRenderingInfo chartInfo;

        if ("age".equalsIgnoreCase(annotMode)) {
            XYDataset dataset = lcProducer.produceAgeLineCountDataset(colourer);
            JFreeChart chart = vis.createAgeHistogram(dataset, colourer);
            chartInfo = vis.renderAgeHistogram(chart, 600, 180, out);
        } else if ("blame".equalsIgnoreCase(annotMode)) {
            final PieDataset dataset = lcProducer.produceAuthorLineCountDataset(colourer);
            chartInfo = vis.renderAuthorPieChart(dataset, 600, 180, out);
        } else if ("mixed".equals(annotMode)) {
            final CategoryDataset dataset = lcProducer.produceAgeBlameLineCountDataset(colourer);
            final JFreeChart chart = vis.createAgeBlameHistogram(dataset, colourer);
            chartInfo = vis.renderAgeHistogram(chart, 600, 180, out);
        } else {
            final PieDataset dataset = lcProducer.produceAuthorLineCountDataset(colourer);
            chartInfo = vis.renderAuthorPieChart(dataset, 600, 180, out);
        }

        return chartInfo;
    }


    /**
     * Default view: loads the history, stores the history image's map and whether the user watches
     * this path, then forwards to the history page.
     */
    private void doFileHistory(ViewFileActionParams params) throws ServletException, IOException, DbException {
        HttpServletRequest req = getRequest();
        HttpServletResponse resp = getResponse();

        Path lpath = setupPath(params);
        setupFullPath(params);
        FileHistory hist = loadHistory(lpath, params);
        RevisionHistVisualiser vis = new RevisionHistVisualiser(hist);
        params.setHistimagemap(vis.getImageMap());

        params.getWatchParams().setWatching(isWatchingPath(lpath));
        req.getRequestDispatcher("/WEB-INF/jsp/filehist.jsp").forward(req, resp);
    }

    /**
     * Leaves the keyword options unset for any repository type other than "cvs".
     */
    private void setupKeywordOpts(ViewFileActionParams params) {
        RevisionCache repCache = getRepositoryCache();
        String rep = repCache.getRepositoryType();
        if (!rep.equals("cvs")) return;

        params.setKeywordOpts(CVS_KEYWORD_OPTS);
    }

    private void sendNoSuchRevision(String revstr) throws IOException {
        send404("No such revision " + revstr);
    }

    /**
     * Picks the keyword expansion for CVS text and returns null for other repository types.
     * Precedence is the request parameter k, then the command parameter k, then the file's own
     * expansion from its CVS history. Explicit values are recorded as koptGiven as well as kopt.
     * The cast below expects a CVS repository to yield a CvsFileHistory.
     */
    private String parseKeywordOpts(FileHistory history, boolean forDiff, ViewFileActionParams params) {
        RevisionCache repCache = getRepositoryCache();
        String rep = repCache.getRepositoryType();
        if (!rep.equals("cvs")) return null;

        HttpServletRequest req = getRequest();
        String kopt;

        CvsFileHistory hist = (CvsFileHistory) history;

        // look in parm
        kopt = req.getParameter("k");
        if (kopt != null) {
            params.setKoptGiven(kopt);
            params.setKopt(kopt);
            return kopt;
        }

        String kp = getPathInfo().getCommandParam("k");
        if (kp != null) {
            params.setKoptGiven(kp);
            params.setKopt(kp);
            return kp;
        }

        // look up from file proper
        KeywordExpansion defaultKw = hist.getExpand();
        if (!forDiff) {
            params.setKopt(defaultKw.getName());
            return defaultKw.getName();
        }
        // for a diff, keep the file's default only for -ko and -kb, otherwise use -kk
        if (defaultKw == KeywordExpansion.KFLAG_O || defaultKw == KeywordExpansion.KFLAG_B) {
            params.setKopt(defaultKw.getName());
            return defaultKw.getName();
        }

        // Unlike the file default in the branches above, this KFLAG_K override is recorded as
        // given as well as set.
        KeywordExpansion defaultOverride = KeywordExpansion.KFLAG_K;
        params.setKoptGiven(defaultOverride.getName());
        params.setKopt(defaultOverride.getName());
        return defaultOverride.getName();
    }

    /**
     * Streams one revision's bytes or text with no page around it. The revision comes from the
     * command parameter r, not the query string, and is resolved against the history from
     * getFileHistory rather than the filtered one from loadHistory. A missing r, or a revision
     * that is unresolved, absent or dead, ends without content.
     */
    private void doRawRequest(ViewFileActionParams params) throws IOException, DbException, ServletException {
        FishEyePathInfo pi = getPathInfo();
        HttpServletResponse resp = getResponse();

        params.setFpath(pi.getFullPath());

        String r = pi.getCommandParam("r");

        if (r == null) {
            send404("No revision (r) given for raw request");
            return;
        }

        RevisionCache crep = engine.getRevisionCache();
        Path lpath = pi.getLocalPath();
        FileHistory hist = crep.getFileHistory(lpath);
        String rev = hist.resolveRevisionFromString(lpath, r);
        if (rev == null) {
            send404("No revision found " + r);
            return;
        }
        FileRevision info = hist.getRevision(rev);

        if (info == null) {
            send404("No revision found " + r);
            return;
        }

        if (info.isDead()) {
            sendFileDeleted(info, params); // this has sent a file deleted msg
            return;
        }

        // The MIME type is looked up in the configured raw map, then the servlet context, then
        // defaulted by content kind; e.g. an unknown extension on a binary revision becomes
        // application/octet-stream and on text becomes text/plain.
        String filename = lpath.getName();
        FileNameMap fnm = AppConfig.getsConfig().getRawMimeMap();
        String mime = fnm.getContentTypeFor(filename);

        if (mime == null)
            mime = getServletContext().getMimeType(filename);

        if (mime == null) {
            if (info.isBinary()) {
                mime = "application/octet-stream";
            } else
                mime = "text/plain";
        }

        ServletOutputStream out;
        // The content type is set before the output stream is taken. Text is sent with the
        // revision's stored encoding, e.g. text/plain;charset=UTF-8, and with the same keyword
        // expansion a file view would use.
        if (info.isBinary()) {
            resp.setContentType(mime);
            out = resp.getOutputStream();
            crep.getBinaryRevision(info.getRevInfoKey(), out);
        } else {
            Charset cs = crep.getTextEncoding(info.getRevInfoKey());

            resp.setContentType(mime + ";charset=" + cs.name());
            out = resp.getOutputStream();

            String kopt = parseKeywordOpts(hist, false, params);

            crep.getTextRevision(info.getRevInfoKey(), out, kopt, r);
        }
        out.close();
    }


    /**
     * Folds each value into diffOptions through appendString; a null array returns diffOptions
     * unchanged.
     */
    private String appendStrings(String[] ignores, String diffOptions) {
        if (ignores != null) {
            for (String ignore : ignores) {
                diffOptions = appendString(diffOptions, ignore);
            }
        }
        return diffOptions;
    }

    /**
     * Concatenation that tolerates null: null and "b" give "b", "w" and null give "w", "w" and "b"
     * give "wb".
     */
    private String appendString(String s1, String s2) {
        if (s1 == null) {
            return s2;
        } else if (s2 == null) return s1;

        return s1 + s2;
    }


    /**
     * Builds a FileDiffExplorer for two revisions. Either revision may be null, in which case its
     * side is read from an empty temp file and labelled "0". For CVS a null kopt becomes KFLAG_K.
     * Temp files and line readers are handed to the disposer, which the caller must dispose for
     * them to be deleted and closed.
     */
    public static FileDiffExplorer diffRevisions(Disposer disposer, RevisionCache contentsSource,
                                                 FileRevision ri1, FileRevision ri2,
                                                 LineComparator lc, String kopt, boolean sideBySide, boolean softWrap) throws IOException, DbException {
        if (kopt == null && contentsSource.getRepositoryType().equals("cvs")) {
            kopt = KeywordExpansion.KFLAG_K.getName(); // set cvs default
        }

        File file1 = File.createTempFile("fisheye", null);
        disposer.deleteFileOnDispose(file1);
        File file2 = File.createTempFile("fisheye", null);
        disposer.deleteFileOnDispose(file2);

        // generate files and presentation structs:
        String r1 = "0";
        IndexedLineReader lineReader1;
        if (ri1 != null) {
            r1 = ri1.getRevision();
            lineReader1 = RevisionContentsUtil.getUnicodeTextRevision(contentsSource, ri1, file1, kopt, null);
        } else {
            lineReader1 = new StreamIndexedLineReader(file1);
        }

        String r2 = "0";
        IndexedLineReader lineReader2;
        if (ri2 != null) {
            r2 = ri2.getRevision();
            lineReader2 = RevisionContentsUtil.getUnicodeTextRevision(contentsSource, ri2, file2, kopt, null);
        } else {
            lineReader2 = new StreamIndexedLineReader(file2);
        }

        disposer.add(lineReader1);
        disposer.add(lineReader2);

        HunkList hunks = Diff.diff(new TextFileDiffSequences(lineReader1, lineReader2, lc));

        lineReader1.seekLine(0);
        lineReader2.seekLine(0);

        String name = null;

        // The syntax definition is chosen from ri1's file name, or from ri2's when ri1 is null.
        // With no definitions configured or no name at all, it falls back to PASS_THRU.
        if (ri1 != null) {
            name = ri1.getPath().getName();
        } else if (ri2 != null) {
            name = ri2.getPath().getName();
        }

        final SyntaxDefinitions defs = AppConfig.getsConfig().getSyntaxDefinitions();
        SyntaxDefinition def;
        if (defs != null && name != null) {
            def = defs.getSyntaxDefinitionForFile(name);
        } else {
            def = SyntaxDefinition.PASS_THRU;
        }

        return new FileDiffExplorer(lineReader1, lineReader2, hunks, r1, r2, def, sideBySide, softWrap);
    }

    /**
     * Returns true when two revisions' bytes differ. Both are copied to temp files, and differing
     * lengths answer at once without reading, e.g. 10 and 12 bytes return true. Otherwise the
     * files are compared byte by byte, and false means every byte matched. Streams and temp files
     * are released by the disposer, not here.
     */
    public static boolean diffBinaryRevisions(Disposer disposer, RevisionCache rep,
                                              RevInfoKey ri1, RevInfoKey ri2) throws IOException, DbException {

        File file1 = File.createTempFile("fisheye", null);
        disposer.deleteFileOnDispose(file1);
        File file2 = File.createTempFile("fisheye", null);
        disposer.deleteFileOnDispose(file2);

        RevisionContentsUtil.getBinaryRevision(rep, ri1, file1);
        RevisionContentsUtil.getBinaryRevision(rep, ri2, file2);

        if (file1.length() != file2.length()) return true;

        InputStream in1 = new BufferedInputStream(new FileInputStream(file1));
        disposer.closeOnDispose(in1);
        InputStream in2 = new BufferedInputStream(new FileInputStream(file2));
        disposer.closeOnDispose(in2);

        while (true) {
            int c1 = in1.read();
            int c2 = in2.read();

            boolean eof1 = c1 == -1;
            boolean eof2 = c2 == -1;

            if (eof1 && eof2) break;

            if (eof1 || eof2) return true; // diff lengths

            if (c1 != c2) return true;
        }

        return false;
    }

    /**
     * @param path path to render the line count hist for
     * @param writeImage whether to write the rendered image to the response
     * @return the calculated graph data
     */
    protected CalculatedBucketGraph renderLineImage(Path path, boolean writeImage) throws IOException, DbException {
        // Line counts are queried for this path's branch constraint across every extension and, by
        // default, every author.
        String br = getBranchConstraint(path);
        Logs.APP_LOG.debug("ViewFileAction renderLineImage: " + path.toString() + ", " + br);

        BucketGraph bucketGraph = engine.getBucketGraph();
        // allows us to view all lines, regardless of the file extension!
        String extn = "__ALL_EXTENSIONS__";

        // only allow counting of a single user when we are able to view individual
        // user's linecounts
        String author = "__ALL_AUTHORS__";

        // The author narrows only when the repository allows per-author line counts and the
        // wayback spec names a non-empty author; an absent or empty author keeps all authors.
        if (engine.getRevisionCache().showAuthorLinecount()) {
            if (mWB != null) {
                String reqAuthor = mWB.getAuthor();
                if (reqAuthor != null) {
                    if (!reqAuthor.equals("")) {
                        author = reqAuthor;
                    }
                }
            }
        }

        // The image size comes from the request, defaulting to 300 by 220, and the width is also
        // passed to the series query.
        Dimension d = ParamUtils.getDimension(this.getRequest(), 300, 220);

        final CalculatedBucketGraphXY graphs = bucketGraph.getXYSeries(new ParameterSetRetrieve(path, br, extn, author), (int) d.getWidth());
        BufferedImage image = new LineCountChartLine().renderPathHistoryImage(graphs, (int) d.getWidth(),
                (int) d.getHeight(), null, AppConfig.getUserTimeZone(this.getRequest()), true, null);

        // The image is rendered either way but written as PNG only when asked; doLineImageMap uses
        // just the returned graph data.
        if (writeImage) {
            ChartUtilities.writeBufferedImageAsPNG(getResponse().getOutputStream(), image);
        }

        return graphs;
    }

    /**
     * Writes only the HTML image map for the line count graph, named by the imageMap parameter.
     * When the graph has no data the response body is empty and the params record noData.
     */
    private void doLineImageMap(ViewFileActionParams params) throws IOException, DbException {
        HttpServletRequest req = getRequest();
        HttpServletResponse resp = getResponse();

        Path lpath = setupPath(params);
        // The name comes from the query string and is placed into map markup, so its HTML-special
        // characters are escaped first.
        String mapName = escapeHtml(req.getParameter("imageMap"));
        Logs.APP_LOG.debug(getRequest().getRequestURI() + "?" + getRequest().getQueryString());

        final CalculatedBucketGraph graphs = renderLineImage(lpath, false);

        params.setNoData(graphs.noGraphData());

        String imageMap = "";

        if (!graphs.noGraphData()) {
            imageMap = ImageMapUtilities.getImageMap(mapName, graphs.getChartRenderingInfo());
        }

        resp.getOutputStream().write(imageMap.getBytes());
        resp.getOutputStream().flush();
    }

    /**
     * Escapes the five HTML-special characters; null returns null. For example a<'b' becomes
     * a&lt;&#39;b&#39;.
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Sets the chart content type and streams the line count PNG for the local path.
     */
    private void doLineImage(ViewFileActionParams params) throws IOException, DbException {
        HttpServletResponse resp = getResponse();
        Path lpath = setupPath(params);

        resp.setContentType(LineCountChartUtils.getImageContentType());

        renderLineImage(lpath, true);
    }

    /**
     * Streams the revision history image. When the visualiser reports that nothing was rendered,
     * the client is redirected to a static spacer image instead.
     */
    private void doHistImage(ViewFileActionParams params) throws IOException, DbException {
        HttpServletResponse resp = getResponse();

        Path lpath = setupPath(params);
        FileHistory hist = loadHistory(lpath, params);
        RevisionHistVisualiser vis = new RevisionHistVisualiser(hist);
        resp.setContentType(vis.getImageContentType());

        boolean imageRendered = vis.renderImage(resp.getOutputStream());
        if (!imageRendered) {
            resp.sendRedirect(getRequest().getContextPath() + "/" + "static/kgl3td" + "/images/spacerArrow.gif");
        }
    }

}
