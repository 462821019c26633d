package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * The about-us request: it carries no values.
 * RequestFactory sends it as an empty object.
 */
public class AboutAppInfo {
}
