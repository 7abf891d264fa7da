package com.rendatia.dsnns.util;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * SAX error callbacks for file checking. All three callbacks return normally, so parsing continues
 * past errors, fatal errors and warnings alike.
 */
public class FileCheckErrorHandler implements ErrorHandler {
	private String message;

	public FileCheckErrorHandler(String message) {
		this.message = message;
	}

	public void error(SAXParseException exception) throws SAXException {
		// The exception built here is neither thrown nor stored, so this callback has no effect.
		new SAXParseException(this.message, null);
	}

	public void fatalError(SAXParseException exception) throws SAXException {
	}

	public void warning(SAXParseException exception) throws SAXException {
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
