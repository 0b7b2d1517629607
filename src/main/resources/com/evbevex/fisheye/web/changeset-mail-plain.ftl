<#-- Watch mail, plain text. Model: repname, repcfg, commentFormatter, urlEncoder, stringUtil, siteurl, timezone, watchpath, appnametag, changesets, size -->
<#setting time_zone=timezone>
<#assign base = (siteurl!"")?remove_ending("/")>
[${appnametag}] ${size} change<#if size != 1>s</#if> in ${repname}:/${watchpath}
<#list changesets as cs>

Changeset ${cs.id} by ${cs.author} on ${cs.dateValue?string("yyyy-MM-dd HH:mm:ss z")}
${commentFormatter.format(repcfg, cs.comment, 0, false, true)}
<#list cs.revisionInfos as fr>
  ${fr.path} ${fr.revision}<#if fr.added> (added)</#if><#if fr.dead> (deleted)</#if><#if base?has_content> ${base}/browse/${urlEncoder.encode(repname)}/${urlEncoder.encode(fr.path.path)}?r=${urlEncoder.encode(fr.revision)}</#if>
</#list>
</#list>
