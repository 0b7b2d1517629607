<%@ page contentType="text/html;charset=UTF-8" import="com.evbevex.fisheye.web.parameterbeans.ViewFileActionParams,com.evbevex.fisheye.rep.FileRevision" %><%
    ViewFileActionParams p = (ViewFileActionParams) request.getAttribute("p");
%><html>
<head><title><%= ViewFileActionParams.escape(p.getFpath().toString()) %> history</title>
<link rel="stylesheet" href="<%= request.getContextPath() %>/static/kgl3td/main.css"/></head>
<body>
<h1><%= ViewFileActionParams.escape(p.getFpath().toString()) %></h1>
<p><%= p.getWatchParams().getWatching() ? "You are watching this file." : "" %>
<% if (p.getWbSpec() != null && p.getWbSpec().isConstrained()) { %> Showing <%= ViewFileActionParams.escape(p.getWbSpec().getUrlCommandParams2()) %>.<% } %></p>
<img src="?histimage" usemap="#histimagemap" alt="history"/><%= p.getHistimagemap() %>
<img src="?linegraph" alt="line count"/>
<table class="history">
<tr><th>rev</th><th>date</th><th>author</th><th>lines</th><th>comment</th></tr>
<% for (FileRevision r : p.getHistExplorer().getRevisions()) { %>
<tr class="revision"><td class="rev"><a href="?r=<%= r.getRevision() %>"><%= r.getRevision() %></a></td><td><%= r.getDateValue() %></td>
<td class="author"><%= ViewFileActionParams.escape(r.getAuthor()) %></td>
<td><%= r.isDead() ? "deleted" : "+" + r.getLinesAdded() + " -" + r.getLinesRemoved() %></td>
<td><%= ViewFileActionParams.escape(r.getComment()) %></td></tr>
<% } %>
</table>
</body></html>
