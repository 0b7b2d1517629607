<%@ page contentType="text/html;charset=UTF-8" import="com.evbevex.fisheye.Path,com.evbevex.fisheye.web.parameterbeans.ViewRepositoryServletParams,com.evbevex.fisheye.web.tags.ExpressionUtil,org.apache.taglibs.standard.functions.Functions" %><%
    ViewRepositoryServletParams p = (ViewRepositoryServletParams) request.getAttribute("p");
    String wb = p.getWbSpec().getUrlCommand();
    String fpath = ExpressionUtil.urlEncodePath(p.getFpath());
    String ctx = request.getContextPath();
%><html>
<head><title><%= Functions.escapeXml(p.getFpath().getPath()) %></title>
<link rel="stylesheet" href="<%= ctx %>/static/kgl3td/main.css"/></head>
<body>
<h1><%= Functions.escapeXml(p.getFpath().getPath()) %></h1>
<p><a href="<%= ctx %>/changelog<%= wb + fpath %>">Changelog</a> | <a href="<%= ctx %>/search/<%= ExpressionUtil.urlEncode(p.getBaseParams().getRepname()) %>">Search</a>
| <a href="<%= ctx %>/chart<%= wb + fpath %>?w=600&amp;h=300">Chart</a> | <a href="<%= ctx %>/watchcfg<%= fpath %>"><%= p.getWatchParams().getWatching() ? "Stop watching" : "Watch" %></a></p>
<table class="dirlist">
<% if (!p.getPath().isRoot()) { %><tr class="dir"><td><a href="<%= ctx %>/browse<%= wb + ExpressionUtil.urlEncodePath(p.getFpath().getParent()) %>/">..</a></td></tr><% } %>
<% for (Path d : (Path[]) request.getAttribute("dirs")) { %>
<tr class="dir"><td><a href="<%= ctx %>/browse<%= wb + fpath + "/" + ExpressionUtil.urlEncode(d.getName()) %>/"><%= Functions.escapeXml(d.getName()) %>/</a></td></tr>
<% } for (Path f : (Path[]) request.getAttribute("files")) { %>
<tr class="file"><td><a href="<%= ctx %>/browse<%= wb + fpath + "/" + ExpressionUtil.urlEncode(f.getName()) %>"><%= Functions.escapeXml(f.getName()) %></a></td></tr>
<% } %>
</table>
<% ((javax.servlet.jsp.tagext.SimpleTag) request.getAttribute("box")).setJspContext(pageContext);
   ((javax.servlet.jsp.tagext.SimpleTag) request.getAttribute("box")).doTag(); %>
</body></html>
