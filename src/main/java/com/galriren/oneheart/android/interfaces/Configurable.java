/*
 * Declares a single callback that configures an implementer with a NameConverter and may fail with
 * XML parsing or I/O exceptions.
 */
package com.galriren.oneheart.android.interfaces;

import com.galriren.oneheart.android.configuration.NameConverter;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

@FunctionalInterface
public interface Configurable
{
    void configure(NameConverter converter) throws SAXException, ParserConfigurationException,
            IOException;
}
