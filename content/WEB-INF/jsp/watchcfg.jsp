<%@ page contentType="text/html;charset=UTF-8" import="com.evbevex.fisheye.web.UserProfile,com.evbevex.fisheye.web.parameterbeans.ViewRepositoryServletParams,com.evbevex.fisheye.web.tags.ExpressionUtil,org.apache.taglibs.standard.functions.Functions" %><%
    ViewRepositoryServletParams p = (ViewRepositoryServletParams) request.getAttribute("p");
    String ctx = request.getContextPath();
    String here = ctx + "/watchcfg" + ExpressionUtil.urlEncodePath(p.getFpath());
    UserProfile profile = (UserProfile) request.getAttribute("profile");
%><html>
<head><title>Watch <%= Functions.escapeXml(p.getFpath().getPath()) %></title>
<link rel="stylesheet" href="<%= ctx %>/static/kgl3td/main.css"/></head>
<body>
<h1>Email watch on <a href="<%= ctx %>/browse<%= ExpressionUtil.urlEncodePath(p.getFpath()) %>"><%= Functions.escapeXml(p.getFpath().getPath()) %></a></h1>
<% if (profile == null) { %>
<p>Please <a href="<%= ctx %>/login?origUrl=<%= ExpressionUtil.urlEncode(here) %>">log in</a> to watch this path.</p>
<% } else if (!p.getBaseParams().getWatchesEnabled()) { %>
<p>Watches are turned off for this repository.</p>
<% } else { %>
<p><%= p.getWatchParams().getWatching() ? "You are watching this path: a mail is sent for each commit under it." : "You are not watching this path." %></p>
<form method="post" action="<%= here %>">
<input type="hidden" name="action" value="<%= p.getWatchParams().getWatching() ? "remove" : "add" %>"/>
Mail format: <select name="format">
<option value="html"<%= profile.getEmailFormat() == UserProfile.EMAIL_HTML ? " selected=\"selected\"" : "" %>>HTML</option>
<option value="plain"<%= profile.getEmailFormat() == UserProfile.EMAIL_PLAIN ? " selected=\"selected\"" : "" %>>plain text</option>
</select>
<input type="submit" value="<%= p.getWatchParams().getWatching() ? "Stop watching" : "Watch" %>"/>
</form>
<% } %>
</body></html>
