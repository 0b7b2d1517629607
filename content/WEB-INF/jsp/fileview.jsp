<%@ page contentType="text/html;charset=UTF-8" import="com.evbevex.fisheye.web.parameterbeans.ViewFileActionParams,com.evbevex.fisheye.rep.FileRevision,com.evbevex.fisheye.vis.Gutter" %><%
    ViewFileActionParams p = (ViewFileActionParams) request.getAttribute("p");
    String base = request.getContextPath() + "/browse/" + p.getFpath();
%><html>
<head><title><%= ViewFileActionParams.escape(p.getFpath().toString()) %> r<%= p.getRev() %></title>
<link rel="stylesheet" href="<%= request.getContextPath() %>/static/kgl3td/main.css"/></head>
<body>
<h1><%= ViewFileActionParams.escape(p.getFpath().toString()) %></h1>
<p>Revision <span class="rev"><%= p.getRev() %></span> by <span class="author"><%= ViewFileActionParams.escape(p.getInfo().getAuthor()) %></span>
 (<%= p.getSyntaxname() %>)<% if (!p.isEolTerminated()) { %>, no newline at end of file<% } %></p>
<p><a href="<%= base %>">history</a>
 | <a href="<%= request.getContextPath() %>/browse/~raw,r=<%= p.getRev() %>/<%= p.getFpath() %>">raw</a>
<% if (p.getEarlierRev() != null) { %> | <a href="?r=<%= p.getEarlierRev() %>">previous</a>
 | <a href="?r1=<%= p.getEarlierRev() %>&amp;r2=<%= p.getRev() %>">diff to previous</a><% } %>
<% if (p.getLaterRev() != null) { %> | <a href="?r=<%= p.getLaterRev() %>">next</a><% } %></p>
<img src="?r=<%= p.getRev() %>&amp;chart=<%= p.getColourer().getMode() %>" usemap="#<%= p.getColourer().getMode() %>" alt="chart"/>
<%= p.getChartmap() %>
<table class="annotated">
<tr><th>line</th><th>rev</th><th>author</th><% for (Gutter g : p.getGutters()) { %><th><%= ViewFileActionParams.escape(g.getName()) %></th><% } %><th></th></tr>
<% for (ViewFileActionParams.LineView l : p.getLineViews()) {
       FileRevision r = l.getRevision(); %>
<tr class="line"><td class="num"><%= l.getNum() %></td><td class="rev" style="background:<%= l.getColour() %>"><%= r == null ? "" : r.getRevision() %></td><td class="author"><%= r == null ? "" : ViewFileActionParams.escape(r.getAuthor()) %></td><% for (String g : l.getGutters()) { %><td><%= g %></td><% } %><td class="src"><pre><%= l.getHtml() %></pre></td></tr>
<% } %>
</table>
</body></html>
