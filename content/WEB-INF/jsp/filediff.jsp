<%@ page contentType="text/html;charset=UTF-8" import="com.evbevex.fisheye.web.parameterbeans.ViewFileActionParams,com.evbevex.fisheye.web.FileDiffExplorer" %><%
    ViewFileActionParams p = (ViewFileActionParams) request.getAttribute("p");
    FileDiffExplorer d = p.getDiffs();
%><html>
<head><title><%= ViewFileActionParams.escape(p.getFpath().toString()) %> r<%= p.getR1() %> r<%= p.getR2() %></title>
<link rel="stylesheet" href="<%= request.getContextPath() %>/static/kgl3td/main.css"/></head>
<body>
<h1><%= ViewFileActionParams.escape(p.getFpath().toString()) %></h1>
<p>Diff from revision <span class="r1"><%= p.getR1() %></span> (<%= ViewFileActionParams.escape(p.getR1info().getAuthor()) %>)
 to revision <span class="r2"><%= p.getR2() %></span> (<%= ViewFileActionParams.escape(p.getR2info().getAuthor()) %>):
 <span class="added">+<%= d.getLinesAdded() %></span> <span class="removed">-<%= d.getLinesRemoved() %></span>
<% if (p.getIgnoreStr() != null) { %>, ignoring <%= ViewFileActionParams.escape(p.getIgnoreStr()) %><% } %></p>
<table class="diff">
<% for (FileDiffExplorer.DiffLine l : d.getLines()) {
       String mark = l.getType().equals("added") ? "+" : l.getType().equals("removed") ? "-" : l.getType().equals("gap") ? "..." : " "; %>
<tr class="<%= l.getType() %>"><td><%= l.getFromNum() == 0 ? "" : String.valueOf(l.getFromNum()) %></td><td><%= l.getToNum() == 0 ? "" : String.valueOf(l.getToNum()) %></td><td><pre><%= mark %> <%= l.getHtml() %></pre></td></tr>
<% } %>
</table>
</body></html>
