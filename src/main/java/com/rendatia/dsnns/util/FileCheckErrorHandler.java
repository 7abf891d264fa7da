package com.rendatia.dsnns.util;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * SAX error callbacks for file checking. Errors and fatal errors stop the check with this
 * handler's message; warnings let it go on.
 */
public class FileCheckErrorHandler implements ErrorHandler {
	private String message;

	public FileCheckErrorHandler(String message) {
		this.message = message;
	}

	public void error(SAXParseException exception) throws SAXException {
		throw new SAXParseException(this.message, null);
	}

	public void fatalError(SAXParseException exception) throws SAXException {
		throw new SAXParseException(this.message, null);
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
