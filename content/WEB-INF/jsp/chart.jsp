<%@ page contentType="text/html;charset=UTF-8" import="com.evbevex.fisheye.web.parameterbeans.ViewRepositoryServletParams,com.evbevex.fisheye.web.util.ParamUtils,java.awt.Dimension,com.evbevex.fisheye.web.tags.ExpressionUtil,org.apache.taglibs.standard.functions.Functions" %><%
    ViewRepositoryServletParams p = (ViewRepositoryServletParams) request.getAttribute("p");
    String ctx = request.getContextPath();
%><html>
<head><title><%= Functions.escapeXml(p.getFpath().getPath()) %> line count</title>
<link rel="stylesheet" href="<%= ctx %>/static/kgl3td/main.css"/></head>
<body>
<h1>Lines of code in <a href="<%= ctx %>/browse<%= p.getWbSpec().getUrlCommand() + ExpressionUtil.urlEncodePath(p.getFpath()) %>"><%= Functions.escapeXml(p.getFpath().getPath()) %></a></h1>
<% String map = (String) request.getAttribute("imageMap"); Dimension size = ParamUtils.getDimension(request, 300, 220); /* the size the map was made at */ %>
<% if (map.length() == 0) { %><p>No line counts yet.</p><% } else { %>
<img src="<%= ctx %>/chart<%= p.getWbSpec().getUrlCommand() + ExpressionUtil.urlEncodePath(p.getFpath()) %>?linegraph&amp;w=<%= size.width %>&amp;h=<%= size.height %>" usemap="#linecount" alt="line count"/>
<%= map %>
<% } %>
</body></html>
