package com.fenlalia.comman.services.gsonvo;

/**
 * The about-us answer that FetchAboutAppService parses. No screen reads a value of it.
 */
public class GetSignupData {
}
