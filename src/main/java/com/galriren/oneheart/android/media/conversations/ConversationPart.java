/*
 * One node of a loaded conversation: its position, message lines, reaction event IDs and the node
 * IDs it links to, with conditional marking a node whose messages are offered as choices.
 */
package com.galriren.oneheart.android.media.conversations;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

public class ConversationPart {
    public int x;
    public int y;
    public int id = 0;
    public boolean conditional = false;
    public IntArray links = new IntArray();
    public Array<Integer> reactions = new Array<Integer>();
    public Array<String> messages = new Array<String>();

    ConversationPart() {}
}
