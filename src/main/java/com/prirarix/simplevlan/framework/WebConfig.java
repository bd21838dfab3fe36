/*
 * Spring configuration that wires SessionFilter in at servlet level, where it runs before Spring
 * MVC dispatch and so sees every request, and SecurityInterceptor into MVC, where it sees only
 * requests routed to a handler.
 */
package com.prirarix.simplevlan.framework;

import com.prirarix.simplevlan.framework.filter.SecurityInterceptor;
import com.prirarix.simplevlan.framework.filter.SessionFilter;

import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

/**
 * 注册session过滤器和登陆拦截器
 */
@Configuration
public class WebConfig extends WebMvcConfigurerAdapter {

    @Bean
    public FilterRegistrationBean sessionFilter() {
        FilterRegistrationBean registration = new FilterRegistrationBean(new SessionFilter());
        registration.addUrlPatterns("/*");
        return registration;
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(new SecurityInterceptor()).addPathPatterns("/**");
    }
}
