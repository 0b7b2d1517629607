package com.evbevex.fisheye.web;

import com.atlassian.plugin.PluginAccessor;
import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.bucket.CalculatedBucketGraph;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.vis.LineCountChartUtils;
import com.evbevex.fisheye.web.parameterbeans.BaseActionParams;

import java.io.IOException;

import javax.servlet.ServletException;

import org.jfree.chart.imagemap.ImageMapUtilities;

/**
 * The line-count chart of a file or folder, /chart[/~constraint]/repository[/path]: a page with
 * the chart (its image at ?linegraph) and the image map of its points, drawn as the file view
 * draws its line-count chart.
 */
public class ChartAction extends ViewFileAction {
    public ChartAction(PluginAccessor pluginAccessor) {
        super(pluginAccessor);
    }

    public BaseAction handleRequest(BaseActionParams baseParams) throws ServletException, IOException, DbException {
        Path path = setupRepositoryParams(baseParams).getPath();
        if (!getRepositoryCache().isDir(path) && !getRepositoryCache().isFile(path)) {
            send404("No such path " + path);
            return null;
        }
        if (getRequest().getParameterMap().containsKey("linegraph")) {
            getResponse().setContentType(LineCountChartUtils.getImageContentType());
            renderLineImage(path, true);
            return null;
        }
        CalculatedBucketGraph graphs = renderLineImage(path, false);
        getRequest().setAttribute("imageMap", graphs.noGraphData() ? "" : ImageMapUtilities.getImageMap("linecount", graphs.getChartRenderingInfo()));
        forward("/WEB-INF/jsp/chart.jsp");
        return null;
    }
}
