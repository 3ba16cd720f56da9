/*
 * Collects message texts from a messages XML document into configuration.messages, mapping each
 * message's converted id to its text elements in document order. The latest id and the list being
 * filled persist in fields between callbacks, and closing a message stores that list and starts a
 * fresh one.
 */
package com.galriren.oneheart.android.configuration.readers;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.galriren.oneheart.android.configuration.NameConverter;
import com.galriren.oneheart.android.screens.OneHeart;

class MessagesXmlReader extends XmlReader {

    private final Configuration configuration;
    private final NameConverter converter;
    Array<String> messages;
    int id;

    private Array<String> stack = new Array<String>(8);

    MessagesXmlReader(Configuration configuration, OneHeart game) {
        this.configuration = configuration;
        messages = new Array<String>(1);
        converter = game.getNameConverter();
    }

    @Override
    protected void open(String name) {
        stack.add(name);
    }

    @Override
    protected void text(String text) {
        String name = stack.peek();
        switch (name) {
            case "id":
                id = converter.getId(text);
                break;
            case "text":
                messages.add(text);
                break;
        }
    }

    @Override
    protected void close() {
        String name = stack.pop();
        switch (name) {
            case "message":
                configuration.messages.put(id, messages);
                // A new array for each message, so the next message's texts do not append to the
                // list just stored.
                messages = new Array<String>(1);
                break;
        }
    }

}
