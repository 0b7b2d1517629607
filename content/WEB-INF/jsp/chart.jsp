<%@ page contentType="text/html;charset=UTF-8" import="com.evbevex.fisheye.web.parameterbeans.ViewRepositoryServletParams,com.evbevex.fisheye.web.tags.ExpressionUtil,org.apache.taglibs.standard.functions.Functions" %><%
    ViewRepositoryServletParams p = (ViewRepositoryServletParams) request.getAttribute("p");
    String ctx = request.getContextPath();
%><html>
<head><title><%= Functions.escapeXml(p.getFpath().getPath()) %> line count</title>
<link rel="stylesheet" href="<%= ctx %>/static/kgl3td/main.css"/></head>
<body>
<h1>Lines of code in <a href="<%= ctx %>/browse<%= p.getWbSpec().getUrlCommand() + ExpressionUtil.urlEncodePath(p.getFpath()) %>"><%= Functions.escapeXml(p.getFpath().getPath()) %></a></h1>
<% String map = (String) request.getAttribute("imageMap"); %>
<% if (map.length() == 0) { %><p>No line counts yet.</p><% } else { %>
<img src="<%= ctx %>/chart<%= p.getWbSpec().getUrlCommand() + ExpressionUtil.urlEncodePath(p.getFpath()) %>?linegraph&amp;w=600&amp;h=300" usemap="#linecount" alt="line count"/>
<%= map %>
<% } %>
</body></html>
