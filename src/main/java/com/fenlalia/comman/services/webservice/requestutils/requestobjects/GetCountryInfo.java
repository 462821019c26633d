package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

/**
 * Asks for the countries the shop delivers to: it carries no values.
 * RequestFactory sends it as an empty object.
 */
public class GetCountryInfo {
}
