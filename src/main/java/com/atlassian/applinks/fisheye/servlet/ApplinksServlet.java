/*
 * Adapts the inherited REST servlet so that every component it asks for by name comes from the
 * Spring BeanFactory supplied at construction.
 */
package com.atlassian.applinks.fisheye.servlet;

import com.atlassian.applinks.core.servlet.RestServlet;
import com.atlassian.sal.api.transaction.TransactionTemplate;
import com.atlassian.sal.api.user.UserManager;

import org.springframework.beans.factory.BeanFactory;

public class ApplinksServlet extends RestServlet {
	private final BeanFactory beanFactory;

	public ApplinksServlet(TransactionTemplate transactionTemplate,
			UserManager userManager, BeanFactory beanFactory) {
		super(transactionTemplate, userManager);
		this.beanFactory = beanFactory;
	}

	/**
	 * Spring's getBean throws rather than returning null when no bean has this name.
	 */
	@Override
	protected Object getComponent(final String beanName) {
		return beanFactory.getBean(beanName);
	}
}
