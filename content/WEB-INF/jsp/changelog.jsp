<%@ page contentType="text/html;charset=UTF-8" import="javax.servlet.jsp.tagext.SimpleTag,com.evbevex.fisheye.web.parameterbeans.ViewRepositoryServletParams,com.evbevex.fisheye.web.tags.ExpressionUtil,org.apache.taglibs.standard.functions.Functions" %><%
    ViewRepositoryServletParams p = (ViewRepositoryServletParams) request.getAttribute("p");
    String ctx = request.getContextPath();
%><html>
<head><title><%= Functions.escapeXml(p.getFpath().getPath()) %> changelog</title>
<link rel="stylesheet" href="<%= ctx %>/static/kgl3td/main.css"/></head>
<body>
<h1><a href="<%= ctx %>/browse<%= p.getWbSpec().getUrlCommand() + ExpressionUtil.urlEncodePath(p.getFpath()) %>"><%= Functions.escapeXml(p.getFpath().getPath()) %></a></h1>
<% SimpleTag box = (SimpleTag) request.getAttribute("box");
   box.setJspContext(pageContext);
   box.doTag(); %>
</body></html>
