<%@ page contentType="text/html;charset=UTF-8" import="java.util.List,com.evbevex.fisheye.rep.FileRevision,com.evbevex.fisheye.web.parameterbeans.ViewRepositoryServletParams,com.evbevex.fisheye.web.tags.ExpressionUtil,org.apache.taglibs.standard.functions.Functions" %><%
    ViewRepositoryServletParams p = (ViewRepositoryServletParams) request.getAttribute("p");
    String ctx = request.getContextPath();
    String repname = ExpressionUtil.urlEncode(p.getBaseParams().getRepname());
    List<FileRevision> results = (List<FileRevision>) request.getAttribute("results");
%><html>
<head><title>Search <%= Functions.escapeXml(p.getFpath().getPath()) %></title>
<link rel="stylesheet" href="<%= ctx %>/static/kgl3td/main.css"/></head>
<body>
<h1>Search <%= Functions.escapeXml(p.getFpath().getPath()) %></h1>
<form method="get" action="<%= ctx %>/search<%= ExpressionUtil.urlEncodePath(p.getFpath()) %>">
Author: <input type="text" name="author" value="<%= Functions.escapeXml(request.getParameter("author")) %>"/>
Comment: <input type="text" name="comment" value="<%= Functions.escapeXml(request.getParameter("comment")) %>"/>
or query: <input type="text" name="ql" size="60" value="<%= Functions.escapeXml(request.getParameter("ql")) %>"/>
<input type="submit" value="Search"/>
</form>
<% if (request.getAttribute("error") != null) { %><p class="error"><%= Functions.escapeXml((String) request.getAttribute("error")) %></p><% } %>
<% if (results != null) { %>
<p><%= results.size() %> <%= ExpressionUtil.pluralise("revision", "revisions", results.size()) %> match <code><%= Functions.escapeXml((String) request.getAttribute("ql")) %></code></p>
<table class="results">
<tr><th>file</th><th>rev</th><th>date</th><th>author</th><th>comment</th></tr>
<% for (FileRevision r : results) { %>
<tr class="result"><td><a href="<%= ctx %>/browse/<%= repname + ExpressionUtil.urlEncodePath(r.getPath()) %>"><%= Functions.escapeXml(r.getPath().getPath()) %></a></td>
<td class="rev"><a href="<%= ctx %>/browse/<%= repname + ExpressionUtil.urlEncodePath(r.getPath()) %>?r=<%= ExpressionUtil.urlEncode(r.getRevision()) %>"><%= Functions.escapeXml(r.getRevision()) %></a></td>
<td><%= r.getDateValue() %></td><td class="author"><%= Functions.escapeXml(r.getAuthor()) %></td><td><%= Functions.escapeXml(r.getComment()) %></td></tr>
<% } %>
</table>
<% } %>
</body></html>
