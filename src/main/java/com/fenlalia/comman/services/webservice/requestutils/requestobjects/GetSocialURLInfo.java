package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * The social links request: it carries no values.
 * RequestFactory sends it as an empty object.
 */
public class GetSocialURLInfo {
}
