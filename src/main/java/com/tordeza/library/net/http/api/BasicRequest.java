/*
 * Header-name constants that match RestClient's names; VERSION here is the literal "version", not
 * the application version RestClient sends.
 */
package com.tordeza.library.net.http.api;

/**
 * Basic request class
 * 
 */
public class BasicRequest
{

	public static final String CUSTOM_UID 					= "Custom-Uid";

	public static final String CUSTOM_TERMINAL 				= "Custom-Terminal";

	public static final String CUSTOM_TOKEN 				= "Custom-Token";

	public static final String CUSTOM_TIME 					= "Custom-Time";

	public static final String CUSTOM_SIGNATURE 			= "Custom-Signature";

	public static final String VERSION 						= "version";
}
