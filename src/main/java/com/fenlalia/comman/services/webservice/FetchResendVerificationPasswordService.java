package com.fenlalia.comman.services.webservice;

/**
 * Sends the verification code again: the same request (the email) and reply as the forgotten
 * password's, to the send-code address the caller gives.
 */
public class FetchResendVerificationPasswordService extends FetchForgotPasswordService {
}
