<#-- Watch mail, HTML. Model: repname, repcfg, commentFormatter, urlEncoder, stringUtil, siteurl, timezone, watchpath, appnametag, changesets, size -->
<#setting time_zone=timezone>
<#assign base = (siteurl!"")?remove_ending("/")>
<html>
<body>
<p>[${appnametag?html}] ${size} change<#if size != 1>s</#if> in ${repname?html}:/${watchpath?html}</p>
<#list changesets as cs>
<h3>Changeset ${cs.id?html} by ${cs.author?html} on ${cs.dateValue?string("yyyy-MM-dd HH:mm:ss z")}</h3>
<p>${commentFormatter.format(repcfg, cs.comment, 0, true, true)}</p>
<ul>
<#list cs.revisionInfos as fr>
<#assign label>${fr.path?html} ${fr.revision?html}</#assign>
<li><#if base?has_content><a href="${base?html}/browse/${urlEncoder.encode(repname)}/${urlEncoder.encode(fr.path.path)}?r=${urlEncoder.encode(fr.revision)}">${label}</a><#else>${label}</#if><#if fr.added> (added)</#if><#if fr.dead> (deleted)</#if></li>
</#list>
</ul>
</#list>
</body>
</html>
