<%@ page contentType="text/html;charset=UTF-8" import="com.evbevex.fisheye.web.admin.actions.SendTestEmailAction,com.opensymphony.xwork.ActionContext,java.util.List,org.apache.commons.lang.StringEscapeUtils" %><%
    SendTestEmailAction a = (SendTestEmailAction) ActionContext.getContext().getActionInvocation().getAction();
    List toErrors = (List) a.getFieldErrors().get("to");
%><html>
<head><title>Send a test email</title></head>
<body>
<h1>Send a test email</h1>
<form method="post" action="sendTestEmail.do">
<% if (toErrors != null) { for (Object e : toErrors) { %><p class="fieldError"><%= StringEscapeUtils.escapeHtml(String.valueOf(e)) %></p><% } } %>
<p>To: <input type="text" name="to" value="<%= a.getTo() == null ? "" : StringEscapeUtils.escapeHtml(a.getTo()) %>"/>
<input type="submit" value="Send"/></p>
</form>
<% if (a.getMaillog() != null) { %>
<h2>Mail log</h2>
<pre class="maillog"><%= StringEscapeUtils.escapeHtml(a.getMaillog()) %></pre>
<% } %>
</body></html>
