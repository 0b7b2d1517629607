<%@ page contentType="application/rss+xml;charset=UTF-8" import="java.util.List,java.text.SimpleDateFormat,java.util.Locale,com.evbevex.fisheye.rep.ChangeSet,com.evbevex.fisheye.rep.FileRevision,com.evbevex.fisheye.web.parameterbeans.ViewRepositoryServletParams,com.evbevex.fisheye.web.tags.ExpressionUtil,org.apache.taglibs.standard.functions.Functions" %><%
    ViewRepositoryServletParams p = (ViewRepositoryServletParams) request.getAttribute("p");
    String site = request.getRequestURL().toString();
    site = site.substring(0, site.length() - request.getRequestURI().length()) + request.getContextPath();
    String repname = ExpressionUtil.urlEncode(p.getBaseParams().getRepname());
    SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
%><?xml version="1.0" encoding="UTF-8"?>
<rss version="2.0">
<channel>
<title><%= Functions.escapeXml(p.getFpath().getPath()) %> changelog</title>
<link><%= site %>/changelog<%= ExpressionUtil.urlEncodePath(p.getFpath()) %></link>
<description>Changesets in <%= Functions.escapeXml(p.getFpath().getPath()) %><%= p.getWbSpec().isConstrained() ? " (" + Functions.escapeXml(p.getWbSpec().getUrlCommandParams2()) + ")" : "" %></description>
<% for (ChangeSet cs : (List<ChangeSet>) request.getAttribute("changesets")) { %>
<item>
<title>Changeset <%= Functions.escapeXml(cs.getId()) %> by <%= Functions.escapeXml(cs.getAuthor()) %></title>
<link><%= site %>/changelog/<%= repname %>?cs=<%= ExpressionUtil.urlEncode(cs.getId()) %></link>
<guid isPermaLink="false"><%= repname %>:<%= Functions.escapeXml(cs.getId()) %></guid>
<author><%= Functions.escapeXml(cs.getAuthor()) %></author>
<pubDate><%= rfc822.format(cs.getDateValue()) %></pubDate>
<description><%= Functions.escapeXml(Functions.escapeXml(cs.getComment())) %><% for (FileRevision r : cs.getRevisionInfos()) { %>&lt;br/&gt;<%= Functions.escapeXml(Functions.escapeXml(r.getPath() + " " + r.getRevision())) %><% } %></description>
</item>
<% } %>
</channel>
</rss>
