/*
 * Runs a branching conversation read from an XML file named after the conversation ID, showing
 * message bars and moving between parts as the player picks. show loads the file into a map of
 * parts and selects part 0. A plain part shows one message with a "next" bar under it, while a
 * conditional part shows each message as a choice bar. A press only records and highlights the
 * choice; update then fades the bars over FADE_TIME and applies it by running its reaction and
 * following its link or hiding the conversation. Only the conversation and part IDs are saved, and
 * loading reopens the file and restores that part.
 */
package com.galriren.oneheart.android.media.conversations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.IntMap;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.galriren.oneheart.android.configuration.NameConverter;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.configuration.serialization.SerializeResult;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.control.focus.Focusable;
import com.galriren.oneheart.android.control.temporary.Temporary;
import com.galriren.oneheart.android.control.temporary.messages.LayoutAlign;
import com.galriren.oneheart.android.control.temporary.messages.MessageBar;
import com.galriren.oneheart.android.control.temporary.messages.TextAlign;
import com.galriren.oneheart.android.interfaces.Configurable;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.IntIntPair;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.calculations.Compound;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Conversations extends com.galriren.oneheart.android.module.Module implements Focusable, Temporary, Configurable {

/**
 * Vertical gap in pixels between consecutive choice bars.
 */
private final static int        MESSAGE_DISTANCE = 78;
/**
 * Seconds the bars take to fade after a choice before the choice is applied.
 */
private final static float      FADE_TIME = 0.7f;
/**
 * Static and overwritten by each loaded file's color elements, so the value is shared by every
 * instance and persists after the conversation closes.
 */
public  static Color            DEFAULT_COLOR = new Color(Consts.DEFAULT_COLOR);

private MessageBar              nextBar, rootBar;
private final IntMap<ConversationPart> parts = new IntMap<ConversationPart>();
/**
 * Choice bars are reused by index; a conditional part uses bars 0 to messages.size - 1.
 */
private final MessageBar[]      bars = new MessageBar[5];

private int                     conversationId = 0;
private int                     root_y;
/**
 * Index of the choice bar that was pressed and is waiting for its fade to end; -1 when there is
 * none.
 */
private int                     pressedBarId = -1;
private boolean                 isShown = false;
private boolean                 isNextChosen = false;
private ConversationPart        currentPart = null;
/**
 * Counts down from FADE_TIME while a choice is pending and doubles as the draw alpha.
 */
private float                   fade_time = FADE_TIME;

@Override
public void initialize(OneHeart _game) {
    super.initialize(_game);

    rootBar = new MessageBar(FontType.NormalFont);
    rootBar.initialize(_game);
    nextBar = new MessageBar(FontType.NormalFont);
    nextBar.initialize(_game);
    for(int i = 0; i != bars.length; ++i) {
        bars[i] = new MessageBar(FontType.NormalFont);
        bars[i].initialize(_game);
    }

    rootBar.setFocusType(FocusType.ZoomInventory);
    nextBar.setFocusType(FocusType.ZoomInventory);
    for(int i = 0; i != bars.length; i++ ) {
        bars[i].setFocusType(FocusType.ZoomInventory);
    }
    // Registers under ZoomInventory, the same focus type given to every bar above.
    focus.register(this, FocusType.ZoomInventory);
}

@Override
public void show(int conversationId) {
    // Repeated calls while shown are ignored, so a second conversation cannot replace the open one
    // until hide runs.
    if(false == isShown) {
        messages.clear();
        pictures.clear();
        this.conversationId = conversationId;
        // parts is not emptied here, so IDs from an earlier file stay in the map unless the new
        // file reuses them.
        configure(game.getNameConverter());
        isShown = true;
        events.showTalk(conversationId);
    }
}

@Override
public void hide() {
    if(isShown) {
        // Reads the part ID before clearing currentPart, so the event receives both IDs packed by
        // Compound.of.
        final int id = currentPart.id;
        currentPart = null;
        isShown = false;
        events.hideTalk(Compound.of(conversationId, id));
    }
}

@Override
public boolean isShown() {
    // Follows whether a part is selected, not the isShown flag.
    return (currentPart != null) ;
}

@Override
public void configure(NameConverter nc) {
    String conversation_name = nc.getName(conversationId);
    try {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        // Read, parser-setup and parse errors are logged in the catch below rather than thrown.
        InputStream is = Gdx.files.internal("Conversations/" + conversation_name +".xml").read();
        Document doc = db.parse(is);
        // Fallback position of the first root bar when the file has no root_y element; 800 is the
        // x used wherever a part gives none.
        int y = 646;
        int x = 800;
        NodeList item_list;
        NodeList colors = doc.getElementsByTagName("color");
        // One colour accumulates over every color element, so a later element's r, g or b replaces
        // an earlier one, a channel that never appears stays 0, and alpha stays 1.
        Color tmp_color = new Color(0, 0, 0, 1);
        for (int i = 0; i!=colors.getLength(); ++i) {
            Node node = colors.item(i);
            item_list = node.getChildNodes();
            for (int j = 0; j != item_list.getLength(); ++j) {
                Node c = item_list.item(j);
                if (c instanceof Element ) {
                    Element element = (Element)c;
                    if(element.getTagName().equals("r")) {
                        tmp_color.r = Float.parseFloat(element.getTextContent());
                    } else if (element.getTagName().equals("g")) {
                        tmp_color.g = Float.parseFloat(element.getTextContent());
                    } else if (element.getTagName().equals("b")) {
                        tmp_color.b = Float.parseFloat(element.getTextContent());
                    }
                }
            }
        }
        // Only r, g and b are copied, keeping DEFAULT_COLOR's own alpha.
        DEFAULT_COLOR.r = tmp_color.r;
        DEFAULT_COLOR.g = tmp_color.g;
        DEFAULT_COLOR.b = tmp_color.b;
        NodeList message_nodes = doc.getElementsByTagName("part");

        NodeList root_y_nodes = doc.getElementsByTagName("root_y");
        // The last root_y element wins; root_y is assigned only here, so a file without one leaves
        // the earlier value (0 at first) for configureRootBar.
        for (int i = 0; i != root_y_nodes.getLength(); ++i) {
            Node tmp_node = root_y_nodes.item(i);
            if (tmp_node instanceof Element ) {
                y = Integer.parseInt(tmp_node.getTextContent());
                root_y = y;
            }
        }
        rootBar.setLayoutAlign(LayoutAlign.PointCenter);
        rootBar.setPosition(new Position(x, y));
        nextBar.setLayoutAlign(LayoutAlign.PointCenter);
        // Places the next bar 1.2 root-bar heights below the root; with a height of 50 and y of
        // 646 it sits at y 706.
        nextBar.setPosition(new Position(x, (int)(1.2 * rootBar.getHeight()) + y));

        for (int i = 0; i!= message_nodes.getLength(); ++i) {
            item_list = message_nodes.item(i).getChildNodes();
            final ConversationPart tmp = new ConversationPart();
            for (int j = 0; j != item_list.getLength(); ++j) {
                Node tmp_node = item_list.item(j);
                if (tmp_node instanceof Element ) {
                    Element element = (Element)tmp_node;
                    if( element.getTagName().equals("id")) {
                        final String check = element.getTextContent();
                        // The text Root stands for ID 0, the starting part; any other text must
                        // parse as an integer.
                        if(check.equals("Root")) {
                            tmp.id = 0;
                        } else {
                            tmp.id = Integer.parseInt(element.getTextContent());
                        }
                    } else if( element.getTagName().equals("y")) {
                        tmp.y = Integer.parseInt(element.getTextContent());
                    } else if( element.getTagName().equals("x")) {
                        tmp.x = Integer.parseInt(element.getTextContent());
                    } else if( element.getTagName().equals("conditional")) {
                        // The element's presence alone marks a choice part; its text is ignored.
                        tmp.conditional = true;
                    } else if (element.getTagName().equals("message")) {
                        tmp.messages.add(element.getTextContent());
                    } else if(element.getTagName().equals("reaction")) {
                        // Reaction names are turned into IDs through the NameConverter so that
                        // they can later be executed as events.
                        tmp.reactions.add(nc.getId(element.getTextContent()));
                    } else if (element.getTagName().equals("link")) {
                        final String check = element.getTextContent();
                        if(check.equals("Root")) {
                            tmp.links.add(0);
                        } else {
                            tmp.links.add(Integer.parseInt(element.getTextContent()));
                        }
                    }
                }
            }
            // A repeated id replaces the earlier part in the map.
            parts.put(tmp.id, tmp);
            // The first part with ID 0 becomes current only when nothing is selected yet, and its
            // bars are laid out at once.
            if(currentPart == null && tmp.id == 0) {
                currentPart = tmp;
                if(currentPart.conditional) {
                    for (int q = 0; q != currentPart.messages.size; q++) configureMessageBar(q);
                } else {
                    configureRootBar(currentPart);
                }
            }
        }
    } catch (ParserConfigurationException | IOException | SAXException e) {
        Gdx.app.log("Error", "Problem occurred in loading conversation: " + conversation_name, e);
    }
}

@Override
public boolean executeCursorHover(Position cursor_position) {
    return false;
}

@Override
public boolean executeCursorPress(Position cursor_position) {
    boolean retval;
    // Presses are ignored unless the conversation is shown and a part is selected.
    if(isShown && currentPart != null) {
        if(currentPart.conditional) {
            retval = false;
            for (int i = 0; i != currentPart.messages.size; i++) {
                // Bars are tested in order and the first one containing the cursor wins; retval
                // keeps the last test, so it is false when none match.
                if (false == (retval = bars[i].contains(cursor_position))) continue;
                pressedBarId = i;
                bars[i].setColor(Consts.HIGHLIGHT_COLOR);
                sounds.add(1716, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
                break;
            }
        } else if (retval = nextBar.contains(cursor_position)) {
            nextBar.setColor(Consts.HIGHLIGHT_COLOR);
            sounds.add(1716, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
            isNextChosen = true;
        }
    } else {
        retval = false;
    }
    return retval;
}

@Override
public boolean executeCursorTrail(Position cursor_position) {
    return false;
}

@Override
public boolean update(float delta) {
    boolean retval;
    // A choice is pending after a press. Each frame cuts fade_time by delta, so with a delta of
    // 0.35 it reaches 0 on the second frame and the choice is applied.
    if(pressedBarId != -1 || isNextChosen) {
        fade_time = Math.max(0, fade_time - delta);
        if(fade_time == 0) {
            // Reset before the choice is applied, so the new part's bars draw at full alpha.
            fade_time = FADE_TIME;
            executeChosenDirection();
        }
        // Returns true only while a choice is fading.
        retval = true;
    } else {
        retval = false;
    }
    return retval;
}

/**
 * A choice at index i runs reaction i and follows link i if present. A choice with no link ends
 * the conversation through hide. "Next" uses index 0 and calls hide when there is no link.
 */
private void executeChosenDirection() {
    if(pressedBarId >= 0) {
        // Reactions and links are matched to choices by position, so a choice beyond the end of
        // either list simply has none.
        if(currentPart.reactions.size > pressedBarId) {
            events.execute(currentPart.reactions.get(pressedBarId));
        }
        if(currentPart.links.size > pressedBarId) {
            currentPart = parts.get(currentPart.links.get(pressedBarId));
            if(false == currentPart.conditional) {
                configureRootBar(currentPart);
            } else {
                for (int q = 0; q != currentPart.messages.size; q++) configureMessageBar(q);
            }
        } else {
            hide();
            // Ending through a choice also closes the zoomer if it is open; the next-bar path
            // below does not.
            if(zoomer.isShown()) zoomer.hide();
        }
        // Runs after hide as well, clearing the highlight and the pending index so that update
        // stops.
        bars[pressedBarId].setColor(DEFAULT_COLOR);
        pressedBarId = -1;
    } else if (isNextChosen) {
        // Cleared first so that update does not take this branch again.
        isNextChosen = false;
        nextBar.setColor(DEFAULT_COLOR);
        if(currentPart.reactions.size != 0)
            events.execute(currentPart.reactions.get(0));
        if(currentPart.links.size != 0) {
            currentPart = parts.get(currentPart.links.get(0));
            if(currentPart.conditional) {
                for (int q = 0; q != currentPart.messages.size; q++) configureMessageBar(q);
            } else {
                configureRootBar(currentPart);
            }
        } else {
            hide();
        }
    }
}

@Override
public void draw(SmartSpriteBatch batcher) {
    if(isShown) {
        // Bars fade from alpha 1 toward 0 while a choice is pending, so a fade_time of 0.35 gives
        // an alpha of 0.5. When idle, fade_time stays at FADE_TIME and the alpha is 1.
        final float alpha = fade_time / FADE_TIME;
        if(currentPart != null) {
            if (currentPart.conditional) {
                for (int n = 0; n != currentPart.messages.size; n++) {
                    MessageBar bar = bars[n];
                    // The colour is reapplied every frame, so only the pressed bar stays
                    // highlighted.
                    if (n == pressedBarId) bar.setColor(Consts.HIGHLIGHT_COLOR);
                    else bar.setColor(DEFAULT_COLOR);
                    bar.setAlpha(alpha);
                    bar.draw(batcher);
                }
            } else {
                rootBar.setAlpha(alpha);
                rootBar.draw(batcher);
                nextBar.setAlpha(alpha);
                nextBar.draw(batcher);
            }
        }
    }
}

@Override
public void serialize(Kryo kryo, Output output) {
    if(currentPart != null) {
        // Saves the conversation and part IDs as a pair; (0, 0) marks that no conversation is
        // open.
        kryo.writeObject(output, new IntIntPair(conversationId, currentPart.id));
    } else {
        kryo.writeObject(output, new IntIntPair(0, 0));
    }
}

@Override
public SerializeResult deserialize(Kryo kryo, Input input) {
    final IntIntPair cp = kryo.readObject(input, IntIntPair.class);
    // A key of 0 is read as no conversation, so nothing is shown.
    if(cp.key != 0) {
        // show reopens the file and selects part 0; the saved part then replaces it when its ID is
        // in the map.
        show(cp.key);
        if(parts.containsKey(cp.val)) {
            currentPart = parts.get(cp.val);
            if(currentPart.conditional) {
                for (int q = 0; q != currentPart.messages.size; q++) configureMessageBar(q);
            } else {
                configureRootBar(currentPart);
            }
        }
    }
    // One pair is read per call, so loading always completes in one step.
    return SerializeResult.DONE;
}

private void configureRootBar(ConversationPart currentPart) {
    rootBar.setMessage(currentPart.messages.get(0));
    int x = 800;
    int y = root_y;
    // A coordinate of 0 in the part means the default is used, so a part cannot be placed at
    // exactly x 0 or y 0.
    if(currentPart.x != 0) x = currentPart.x;
    if(currentPart.y != 0) y = currentPart.y;
    rootBar.setPosition(x, y);
    // The next bar's text comes from configuration message 1416, and the bar sits 1.2 root-bar
    // heights, rounded, below the root bar.
    nextBar.setMessage(configuration.getMessage(1416));
    nextBar.setPosition(x, y + (int)(Math.round(1.2*rootBar.getHeight())));
}

private MessageBar configureMessageBar(int n) {
    final MessageBar bar = bars[n];
    // With no x, the bar is centred on 800; with an x, it is left-aligned from that point. Each
    // bar sits MESSAGE_DISTANCE below the previous one, so a part at y 300 puts bar 2 at 456.
    if(currentPart.x == 0) {
        bar.setPosition(800, currentPart.y + n * MESSAGE_DISTANCE);
        bar.setLayoutAlign(LayoutAlign.PointCenter);
    } else {
        bar.setPosition(currentPart.x, currentPart.y + n * MESSAGE_DISTANCE);
        bar.setLayoutAlign(LayoutAlign.NoAlign);
        bar.setTextAlign(TextAlign.ToLeft);
    }
    bar.setMessage(currentPart.messages.get(n));
    return bar;
}

@Override
public void onGainFocus() {
}

@Override
public void onLoseFocus() {
}

@Override
public void clear() {
    // Clearing only hides an open conversation; the parts map is kept.
    hide();
}
}
