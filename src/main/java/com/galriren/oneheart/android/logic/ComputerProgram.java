/*
 * Simulates a text terminal inside a minigame, with an on-screen keyboard. Presses on keyboard
 * buttons become characters in `input`, and the submit button matches the whole line against fixed
 * commands. Replies are printed either at once with `writeImmediately`, or letter by letter:
 * `writeOut` queues a message and `update` reveals it one character per randomized interval,
 * wrapping long lines. Each message that finishes typing advances the chat, records or notes state
 * held in `choice` and the counters. `onLeaveLocation` flushes any typing still in progress.
 * `serialize` and `deserialize` must keep the same entry order.
 */
package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Queue;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.calculations.ClassTransformer;
import com.galriren.oneheart.android.utility.calculations.Compound;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;
import com.galriren.oneheart.android.utility.drawing.fonts.FontType;
import com.galriren.oneheart.android.utility.drawing.fonts.SmartFont;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.Locale;

public class ComputerProgram extends MiniGame {
    /**
     * Y position for the next printed line and for the prompt. It starts at 87 and grows by
     * `INPUT_Y_OFFSET` for each line added, and `clearScreen` sets it back to 87.
     */
    private int inputY = 87;
	/**
	 * Flips every `PROMPT_TIME` seconds while idle, so `draw` alternates `input1` (with the
	 * underscore cursor) and `input2`, which makes the cursor blink.
	 */
	private boolean isPrompted = false;

	/**
	 * Counts finished typed messages while `ChatChosen` is active. At 0 it shows conversation 76
	 * and blocks input; at 1 it ends the chat for good.
	 */
	private int answerCounter = 0;
	/**
	 * Counts finished typed messages in the records, notes and note-writing modes. It is compared
	 * with 2 or with `messageLimit`, and is reset to 0 whenever a mode starts.
	 */
	private int messageCounter = 0;
	/**
	 * Number of typed messages the selected note consists of, 1 or 2. Once that many have
	 * finished, message 1458 is printed.
	 */
	private int messageLimit = 0;
	private boolean isMaryChatEnd = false;
	/**
	 * While true and nothing is typing, `update` skips both the cursor blink and the backdrop
	 * fade.
	 */
	private boolean isInptBlocked = false;
	/**
	 * Set when a note is opened from the notes menu. It is cleared by the next submit outside
	 * notes mode, so an empty submit returns to the menu only right after a note.
	 */
	private boolean isNoteWriting = false;
	/**
	 * Becomes true once the backdrop fade has finished. From then on `draw` paints the backdrop
	 * opaque.
	 */
	private boolean isBlackout = false;

	private float prompt_time = 0;
	/**
	 * Fade progress in seconds. `backColor.a` equals `blackout_time / BLACKOUT_TIME` capped at 1,
	 * so 0.25 s gives alpha 0.5.
	 */
	private float blackout_time = 0;

	/**
	 * Characters typed since the last submit, at most `MAX_INPUT`.
	 */
	private com.badlogic.gdx.utils.StringBuilder input = new com.badlogic.gdx.utils.StringBuilder();

	private String input1 = "@:";
	private String input2 = "@: _";

	/**
	 * Y position of each entry in `messages`. Both arrays are kept the same length and index
	 * order, and every add or remove touches both.
	 */
	private IntArray inputOffsets = new IntArray(true, 8);
	private Array<String> messages = new Array<String>();

	/**
	 * Tint for the backdrop texture. Alpha starts at 0, so the backdrop is invisible until the
	 * idle fade raises it.
	 */
	private final Color backColor = new Color(0, 0, 0, 0);
	private final Color fontColor = new Color(0.81f, 0.79f, 0.79f, 1f);

    private static final int INPUT_X = 166;
    private static final int INPUT_Y = 87;
    private static final int INPUT_W = 1197;
    private static final int SCREEN_W = 1245;
    private static final int SCREEN_H = 521;
    private static final int SCREEN_X = 155;
    private static final int SCREEN_Y = 76;

    /**
     * Line height: 1.4 times the font height of a sample string. It is computed in `create` once
     * the font exists.
     */
    private int INPUT_Y_OFFSET;
    private static final int MAX_INPUT = 100;
    private SmartFont font;

	private static final float PROMPT_TIME = 0.5f;
	private static final float BLACKOUT_TIME = 0.5f;

	private Texture blackness;
	private static final float VARIATION = 0.02f;
	private static final float MIN_INTERVAL = 0.02f;
	private static final float AVERAGE_INTERVAL = 0.06f;
	/**
	 * Delay before the next typed character. It is redrawn after every character around
	 * `AVERAGE_INTERVAL` with a Gaussian spread, and `interval` accumulates frame time towards it.
	 */
	private float INTERVAL;
	private float interval;
	/**
	 * Parallel to `ALL_BUTTONS`: the button at index i types `signs_map[i]`. Both arrays hold 48
	 * entries, and reordering one breaks the mapping.
	 */
	private char[] signs_map;
    private int[] ALL_BUTTONS;

	/**
	 * Messages waiting while another one is being typed. They are started in arrival order.
	 */
	private Queue<String> messageQueue = new Queue<String>();
	private Choice choice = Choice.NoChoice;
    /**
     * Remaining text of the message being typed. It is cut down each time a line wraps.
     */
    private String message;
    /**
     * End index of the visible prefix of `message`. Indexing starts at 1, so the first step shows
     * one character.
     */
    private int messageIndex = 1;
	private Action action = Action.NoAction;
    /**
     * Keyboard rows of button IDs, laid out from left to right in `create`.
     */
    private static final int[] LINE_1 = new int[] {
            823, 822, 821, 785, 803, 815, 786, 788, 805, 789, 793, 783, 784, 816, 781, 801
    };
    private static final int[] LINE_2 = new int[] {
            820, 819, 818, 811, 787, 814, 790, 791, 792, 794, 795, 796, 797, 777, 778
    };
    private static final int[] LINE_3 = new int[] {
            817, 809, 808, 806, 804, 813, 802, 812, 782, 798, 799, 780, 807, 810
    };
    private static final int[] LINE_4 = new int[] {
            824, 776
    };

    /**
     * Start coordinates of each row. Each lower row starts further to the right.
     */
    private static final int LINE_1_X = 211;
    private static final int LINE_1_Y = 635;
    private static final int LINE_2_X = 235;
    private static final int LINE_2_Y = 703;
    private static final int LINE_3_X = 259;
    private static final int LINE_3_Y = 776;
    private static final int LINE_4_X = 355;
    private static final int LINE_4_Y = 850;
    private static final int LINE_OFFSET = 24;

    /**
     * Reused region for drawing the pressed button cropped by `BUTTON_CUT_HEIGHT`.
     */
    private TextureRegion clickedButton = new TextureRegion();
    private static final float BUTTON_TIME = 0.12f;
    private static final int BUTTON_CUT_HEIGHT = 15;
    private static final int LINE_X_OFFSET = 63;
    /**
     * ID of the button currently shown pressed, or -1 for none. It is cleared after `BUTTON_TIME`
     * seconds.
     */
    private int pushedButton = -1;
    private float button_time = 0;

	/**
	 * Which multi-step command is running. It decides what happens in `update` each time a typed
	 * message finishes.
	 */
	enum Choice {
		NoChoice,
		ChatChosen,
		RecordChosen,
		NotesChosen
	}

	/**
	 * `Writing` while a typed message is being animated. Key presses are ignored in that state,
	 * and the prompt is hidden.
	 */
	enum Action {
		NoAction,
        Writing
	}

	ComputerProgram(OneHeart game) {
		super(game);
	}

	@Override
	protected void create() {
		// The font must exist before `INPUT_Y_OFFSET` is computed, and that must happen before
		// `reload`, because `writeImmediately` advances `inputY` by `INPUT_Y_OFFSET`.
		font = fonts.createFont(FontType.ComputerFont);
        INPUT_Y_OFFSET = (int)(1.4f * font.getH("Example Message"));
		font.setColor(fontColor);
		blackness = (Texture)loader.getFile("Miscellaneous/Blackness.jpg");
		reload();

        // Each button in a row sits `LINE_X_OFFSET` right of the previous one. For example, the
        // third button of row 1 is at x = 211 + 2 × 63 = 337.
        int offsetX = LINE_1_X;
        for (int ID : LINE_1) {
            configuration.getItem(ID).setInitialX(offsetX);
            configuration.getItem(ID).setInitialY(LINE_1_Y);
            offsetX += LINE_X_OFFSET;
        }

        offsetX = LINE_2_X;
        for (int ID : LINE_2) {
            configuration.getItem(ID).setInitialX(offsetX);
            configuration.getItem(ID).setInitialY(LINE_2_Y);
            offsetX += LINE_X_OFFSET;
        }

        offsetX = LINE_3_X;
        for (int ID : LINE_3) {
            configuration.getItem(ID).setInitialX(offsetX);
            configuration.getItem(ID).setInitialY(LINE_3_Y);
            offsetX += LINE_X_OFFSET;
        }

        // Button 779 continues on from where row 3 ends horizontally (259 + 14 × 63 = 1141) but
        // sits at row 2's height.
        configuration.getItem(779).setInitialX(offsetX);
        configuration.getItem(779).setInitialY(LINE_2_Y);

        offsetX = LINE_4_X;
        for (int ID : LINE_4) {
            configuration.getItem(ID).setInitialX(offsetX);
            configuration.getItem(ID).setInitialY(LINE_4_Y);
            offsetX += LINE_X_OFFSET;
        }

        // Rows 1 to 3, then 779, then row 4. `signs_map` must follow exactly this order.
        ALL_BUTTONS = new int[] {
                823, 822, 821, 785, 803, 815, 786, 788, 805, 789, 793, 783, 784, 816, 781, 801,
                820, 819, 818, 811, 787, 814, 790, 791, 792, 794, 795, 796, 797, 777, 778,
                817, 809, 808, 806, 804, 813, 802, 812, 782, 798, 799, 780, 807, 810,
                779, 824, 776
        };

		// The entries at the indexes of 801 and 779 are never typed, because
		// `reactToKeyboardAction` handles those IDs before it appends any character.
		signs_map = new char[] {
                '1', '2', '3', 'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', '(', ')', ' ',
				'4', '5', '6', 'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', ';', '\'', '/',
				'7', '8', '9', 'z', 'x', 'c', 'v', 'b', 'n', 'm', ',', '.', '\\',
				'-', ' ', '0', ' '
        };
	}

	@Override
	protected void reload() {
		// Drops pending key state, wipes the screen, then prints the two header lines at once. The
		// second header line ends with the current date and time in the default locale.
		keyboard.clearState();

		clearScreen();
        writeImmediately(configuration.getMessage(1376));

		String date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(
				Calendar.getInstance().getTime()
        );
        writeImmediately(configuration.getMessage(1377) + date);
	}

	@Override
	protected void allocateResources() {}

	@Override
	protected void onShow() {}

	@Override
	protected void onEnter() {
		keyboard.clearState();

		switch (choice) {
            case ChatChosen:
                conversations.show(76);
                break;
            case RecordChosen:
                choice = Choice.NoChoice;
                location.addAnimation(Compound.of(33, 1576));
                break;
            default:
                break;
		}
	}

	@Override
	protected void initialize() {}

    private void clearScreen() {
        // Also drops queued typed messages. Any message already being typed keeps going, and its
        // line is still the last entry.
        messageQueue.clear();
        messages.clear();
        inputOffsets.clear();
        inputY = 87;
    }

	private void writeOut(String message) {
		// Only one message types at a time, so later calls wait in the queue and `update` starts
		// them in turn.
		if (action == Action.Writing) {
			messageQueue.addLast(message);
        } else {
			this.message = message;

            // Adds an empty placeholder line at `inputY`. `update` replaces that line with a
            // longer prefix on every step.
            messages.add("");
            INTERVAL = AVERAGE_INTERVAL;
            interval = 0;
            messageIndex = 1;
            inputOffsets.add(inputY);
			inputY += INPUT_Y_OFFSET;

            action = Action.Writing;
		}
	}

	/**
	 * Prints the whole line without animation, sound or wrapping, one line below the previous one.
	 */
	private void writeImmediately(String message) {
		messages.add(message);
        inputOffsets.add(inputY);
		inputY += INPUT_Y_OFFSET;
	}

	@Override
	protected boolean onHoverAction(final Position position) {
		return false;
	}

	@Override
	protected boolean onPressAction(final Position position) {
		boolean result = false;
        calculator.setThickenAlgorithm(false);

		for (int i = ALL_BUTTONS.length - 1; i >= 0; --i) {
            int ID = ALL_BUTTONS[i];

            if (calculator.contains(ID, position)) {
                // A press on the button still shown pressed is ignored, which stops one tap from
                // typing twice within `BUTTON_TIME`.
                if (ID != pushedButton) {
                    pushedButton = ID;
                    button_time = 0;
                    reactToKeyboardAction(ID, i);
                    // Called after every accepted key press.
                    checker.onLocationReset();
                    result = true;
                    break;
                }
                else {
                    result = false;
                    break;
                }
			}
        }

        calculator.setThickenAlgorithm(true);
		return result;
	}

	@Override
	protected boolean onTrailAction(final Position position) {
		return false;
	}

	@Override
	protected boolean onRaiseAction(final Position position) {
		return false;
	}

	@Override
	protected void update(final float delta) {
        // The timer is clamped to `BUTTON_TIME`, so the equality test is reached exactly and the
        // button is released.
        if (pushedButton != -1) {
            button_time = Math.min(button_time + delta, BUTTON_TIME);
            if (button_time == BUTTON_TIME) {
                pushedButton = -1;
            }
        }

        if (action == Action.Writing) {
            interval += delta;
            // Each new delay is 0.06 + 0.02 × a Gaussian sample, with a floor of 0.02. For
            // example, a sample of 1.5 gives 0.09 s, and a sample of -3 gives 0 and is raised to
            // 0.02.
            if (interval > INTERVAL) {
                interval = 0;
                INTERVAL = Math.max(MIN_INTERVAL, AVERAGE_INTERVAL + VARIATION * (float) generator.nextGaussian());

                // Checks the character just revealed. Spaces are typed silently.
                if (!message.substring(messageIndex - 1, messageIndex).equals(" ")) {
                    sounds.add(1820, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
                }

                // Replaces the last line with the longer prefix. With "abc" the line becomes "a",
                // then "ab", then "abc"; `messageIndex` then reaches 4, which is past the length
                // of 3, and the message is complete.
                messages.removeIndex(messages.size - 1);
                messages.add(message.substring(0, messageIndex));
                ++messageIndex;

                // Wrap to a new line once the typed text gets wider than the screen
                if (font.getW(messages.get(messages.size - 1)) > INPUT_W) {
                    // The overlong prefix stays on its line. The empty line added here becomes the
                    // placeholder that the next step overwrites, so typing continues one line
                    // lower.
                    writeImmediately("");

                    // Keeps only the text not yet shown and drops one leading space, so the new
                    // line does not begin blank.
                    message = message.substring(messageIndex - 1, message.length());

                    if (message.length() > 0 && message.charAt(0) == ' ') {
                        message = message.substring(1, message.length());
                    }

                    messageIndex = 1;
                }

                // The message has finished. The active mode is advanced first, then the next
                // queued message starts or typing stops.
                if (messageIndex > message.length()) {
                    if (choice == Choice.ChatChosen) {
                        // The first finished chat message opens conversation 76 and blocks input.
                        // The second one ends the chat and frees input.
                        if (answerCounter == 0) {
                            conversations.show(76);

                            isInptBlocked = true;
                        } else if (answerCounter == 1) {
                            isMaryChatEnd = true;
                            isInptBlocked = false;
                            choice = Choice.NoChoice;
                        }

                        ++answerCounter;
                    } else if (choice == Choice.RecordChosen) {
                        ++messageCounter;

                        // Records print two messages, and the animation plays after the second
                        // one.
                        if (messageCounter == 2) {
                            location.addAnimation(Compound.of(33, 1576));
                            choice = Choice.NoChoice;
                        }
                    } else if (choice == Choice.NotesChosen) {
                        ++messageCounter;

                        // After both notes intro messages, the note menu lines are printed at once
                        // and input is unblocked.
                        if (messageCounter == 2) {
                            writeImmediately(configuration.getMessage(1403));
                            writeImmediately(configuration.getMessage(1404));
                            writeImmediately(configuration.getMessage(1405));
                            writeImmediately(configuration.getMessage(1406));
                            writeImmediately(configuration.getMessage(1407));
                            isInptBlocked = false;
                        }
                    } else if (isNoteWriting) {
                        ++messageCounter;

                        // Once every message of the selected note has typed, the closing line is
                        // printed.
                        if (messageCounter == messageLimit) {
                            writeImmediately(configuration.getMessage(1458));

                            isInptBlocked = false;
                        }
                    }

                    // Starts the next queued message the same way `writeOut` does, with a fresh
                    // placeholder line and timing.
                    if (messageQueue.size == 0) {
                        action = Action.NoAction;
                        message = null;
                    } else {
                        message = messageQueue.removeFirst();

                        action = Action.Writing;
                        messages.add("");
                        INTERVAL = AVERAGE_INTERVAL;
                        interval = 0;
                        messageIndex = 1;
                        inputOffsets.add(inputY);
                        inputY += INPUT_Y_OFFSET;
                    }
                }
            }
        } else if (!isInptBlocked) {
            prompt_time += delta;
            if (prompt_time > PROMPT_TIME) {
                // Keeps the overshoot, so the blink period stays steady even when frames are
                // uneven.
                prompt_time %= PROMPT_TIME;
                isPrompted = !isPrompted;
            }

            if (!isBlackout) {
                blackout_time += delta;
                backColor.a = Math.min(1, blackout_time / BLACKOUT_TIME);

                if (blackout_time > BLACKOUT_TIME) {
                    isBlackout = true;
                    // Runs once, on the frame the fade completes, because `isBlackout` stops this
                    // block from running again.
                    minigames.deleteGame(1524);
                }
            }
        }
	}

	/**
	 * Applies one key press. Nothing happens while text is typing, and the return value is always
	 * false.
	 */
	private boolean reactToKeyboardAction(int ID, int index) {
        if (action != Action.Writing) {
            // Button 801 removes the last typed character, and plays its sound even when `input`
            // is empty.
            if (ID == 801) {
                sounds.add(1756, Priority.Medium);

                if (input.length() > 0) {
                    input.deleteCharAt(input.length() - 1);
                    refreshInput();
                }
            }
			else if (ID == 779) {
                // Echoes the submitted line with the prompt prefix before any reply is printed.
                messages.add("@: " + input);
                inputOffsets.add(inputY);
                inputY += INPUT_Y_OFFSET;

                // Clears the screen when the next line would fall within 2.2 line heights of y =
                // 608. With a 30 px line height, for example, the limit is 542.
                if (inputY > 608 - 2.2 * INPUT_Y_OFFSET) {
                    clearScreen();
                }

                final String text = input.toString();

                // In notes mode only "1" to "5" do anything: each one opens a note, types its 1 or
                // 2 messages, and sets `messageLimit` to that count. Any other text leaves both
                // `input` and the mode unchanged.
                if (choice == Choice.NotesChosen) {
					switch (text) {
					case "1":
                        clearScreen();
                        writeOut(configuration.getMessage(1408));
						choice = Choice.NoChoice;

						isNoteWriting = true;
                        input.setLength(0);
						refreshInput();
						messageLimit = 1;
                        messageCounter = 0;
						break;
					case "2":
                        clearScreen();
                        writeOut(configuration.getMessage(1409));
                        writeOut(configuration.getMessage(1410));
						choice = Choice.NoChoice;

						isNoteWriting = true;
                        input.setLength(0);
						refreshInput();
						messageLimit = 2;
                        messageCounter = 0;
						break;
					case "3":
                        clearScreen();
                        writeOut(configuration.getMessage(1411));
                        writeOut(configuration.getMessage(1412));
						choice = Choice.NoChoice;

						isNoteWriting = true;
                        input.setLength(0);
						refreshInput();
						messageLimit = 2;
                        messageCounter = 0;
						break;
					case "4":
                        clearScreen();
                        writeOut(configuration.getMessage(1413));
                        writeOut(configuration.getMessage(1414));
						choice = Choice.NoChoice;

						isNoteWriting = true;
                        input.setLength(0);
						refreshInput();
						messageLimit = 2;
                        messageCounter = 0;
						break;
					case "5":
                        clearScreen();
                        writeOut(configuration.getMessage(1415));
						choice = Choice.NoChoice;

						isNoteWriting = true;
                        input.setLength(0);
						refreshInput();
						messageLimit = 1;
                        messageCounter = 0;
						break;
					}
				} else {
					// An empty submit right after reading a note reprints the notes intro and
					// menu, and returns to notes mode.
					if (isNoteWriting && text.equals("")) {
                        writeImmediately(configuration.getMessage(1401));
                        writeImmediately(configuration.getMessage(1402));

                        writeImmediately(configuration.getMessage(1403));
                        writeImmediately(configuration.getMessage(1404));
                        writeImmediately(configuration.getMessage(1405));
                        writeImmediately(configuration.getMessage(1406));
                        writeImmediately(configuration.getMessage(1407));

						choice = Choice.NotesChosen;
					} else if (text.equals("chicken in the corn")) {
						// Opens the link in the system browser through libGDX.
						Gdx.net.openURI("http://www.youtube.com/watch?v=E8H-67ILaqc");
                    } else if (text.equals("chat (mary)")) {
                        clearScreen();

                        // Once the chat has ended, only the closing message is shown. Otherwise
                        // the chat starts, and `update` continues it as each message finishes
                        // typing.
                        if (isMaryChatEnd) {
                            messages.add(configuration.getMessage(1378));
                            inputOffsets.add(inputY);
							inputY += INPUT_Y_OFFSET;
						} else {
                            messages.add(configuration.getMessage(1379));
                            inputOffsets.add(inputY);
                            inputY += INPUT_Y_OFFSET;

                            writeOut(configuration.getMessage(1388));
							choice = Choice.ChatChosen;

                            achievements.markCommand(0);
						}
                    } else if (text.equals("open -admin (laboratory)")) {
                        messages.add(configuration.getMessage(1380));
                        inputOffsets.add(inputY);
                        inputY += INPUT_Y_OFFSET;

                        // Activates items 452 and 121, and marks command 1 for achievements.
                        configuration.getItem(452).setActive(true);
                        configuration.getItem(121).setActive(true);

                        sounds.add(1757, Priority.High);

                        achievements.markCommand(1);
                    } else if (text.equals("history -chat")) {
                        clearScreen();

                        writeOut(configuration.getMessage(1390));
                        writeOut(configuration.getMessage(1391));
                        writeOut(configuration.getMessage(1392));
                        writeOut(configuration.getMessage(1393));
                        writeOut(configuration.getMessage(1394));
                        writeOut(configuration.getMessage(1395));
                        writeOut(configuration.getMessage(1396));
                        writeOut(configuration.getMessage(1397));
                        writeOut(configuration.getMessage(1398));

                        achievements.markCommand(2);
                    } else if (text.equals("history -records")) {
                        clearScreen();

                        writeOut(configuration.getMessage(1399));
                        writeOut(configuration.getMessage(1400));

                        // Starting the counter at 0 lets the record animation fire after the
                        // second message.
                        choice = Choice.RecordChosen;
                        messageCounter = 0;

                        achievements.markCommand(3);
                    } else if (text.equals("open -admin notes")) {
                        clearScreen();

                        writeOut(configuration.getMessage(1401));
                        writeOut(configuration.getMessage(1402));

                        choice = Choice.NotesChosen;
                        messageCounter = 0;

                        achievements.markCommand(4);
                    } else if (text.equals("thepiratebay") || text.equals("thepiratebay.se")) {
                        clearScreen();
						Gdx.net.openURI("https://www.youtube.com/watch?v=IBH4g_ua5es");

						messageCounter = 0;
						achievements.setAchievement(1601);
					} else {
                        // Any unrecognized command gets an error sound and message 1381.
                        sounds.add(1755, Priority.Medium);

                        writeImmediately(configuration.getMessage(1381));
					}

                    // Every submit outside notes mode clears `input` and ends note writing.
                    input.setLength(0);
					refreshInput();
					isNoteWriting = false;
				}
            } else {
                // Typing is limited to `MAX_INPUT` characters, and extra presses are dropped
                // silently.
                if (input.length() < MAX_INPUT) {
                    input.append(signs_map[index]);

                    input1 = "@: " + input + "_";
                    input2 = "@: " + input;

                    sounds.add(1820, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
                }
            }
        }
		return false;
	}

	/**
	 * Rebuilds both prompt variants from `input`. `input1` carries the underscore cursor.
	 */
	private void refreshInput() {
		input1 = "@: " + input + "_";
		input2 = "@: " + input;
	}

	@Override
	protected void draw(final SmartSpriteBatch batch, final FrameBuffer buffer) {
        // The pressed button is drawn cropped by `BUTTON_CUT_HEIGHT` and shifted by the same
        // amount, so it looks pushed in.
        for (int ID : ALL_BUTTONS) {
            TextureRegion texture = loader.getLocationObject(ID);

            if (texture != null) {
                if (ID == pushedButton) {
                    clickedButton.setRegion(texture, 0, 0, texture.getRegionWidth(), texture.getRegionHeight() - BUTTON_CUT_HEIGHT);
                    batch.draw(
                            clickedButton,
                            configuration.getItem(ID).getInitialX(), configuration.getItem(ID).getInitialY() + BUTTON_CUT_HEIGHT,
                            clickedButton.getRegionWidth(), clickedButton.getRegionHeight()
                    );
                } else {
                    batch.draw(
                            texture, configuration.getItem(ID).getInitialX(),
                            configuration.getItem(ID).getInitialY(),
                            texture.getRegionWidth(), texture.getRegionHeight()
                    );
                }
            }
        }

        // The backdrop is drawn with the fading tint. Once the fade has finished, blending is off,
        // so the backdrop is drawn opaque.
        batch.setColor(backColor);
		if (isBlackout) {
			batch.disableBlending();
		}
		batch.draw(blackness, SCREEN_X, SCREEN_Y, SCREEN_W, SCREEN_H);
		if (isBlackout) {
			batch.enableBlending();
		}
		// The tint is reset so the text and later draws are not tinted.
		batch.setColor(Color.WHITE);

        for (int i = messages.size - 1; i >= 0; --i) {
            font.draw(batch, messages.get(i), INPUT_X, inputOffsets.get(i));
        }

        // The prompt appears only when no message is typing, always at `inputY` below the last
        // line.
        if (action != Action.Writing) {
			if (isPrompted)
                font.draw(batch, input1, INPUT_X, inputY);
			else
                font.draw(batch, input2, INPUT_X, inputY);
		}
	}

	@Override
	protected boolean checkPassCondition() {
		return false;
	}

	@Override
	protected void executeGameEffects() {}

	@Override
	protected void onActivate() {}

	@Override
	protected void onDeactivate() {}

	@Override
	protected void onWin() {}

	@Override
	protected void onFinish() {}

	@Override
	protected void onLeaveLocation() {
		// Prints every pending message at once, so leaving never loses text.
		final boolean wasWriting = action == Action.Writing;
		// Print all pending messages at once, wrapping the ones wider than the screen
		if (action == Action.Writing) {
			// Removes the partial line of the current message and its offset. Its remaining text
			// is then put back at the front of the queue, so it is printed whole.
			messages.removeIndex(messages.size - 1);
            inputOffsets.removeIndex(inputOffsets.size - 1);

			messageQueue.addFirst(message);

			inputY -= INPUT_Y_OFFSET;

			for (String messageString : messageQueue) {
	    		if (font.getW(messageString) > INPUT_W) {
		    		// Long messages are split by growing a prefix, starting from 100 characters,
		    		// until it is wider than `INPUT_W`. That prefix becomes a line and the rest
		    		// continues from index 1. The loop stops when the index reaches the remaining
		    		// length, and the leftover is printed as the last line.
		    		messageIndex = 100;

                    while (messageIndex != messageString.length()) {
			    		if (font.getW(messageString.substring(0, messageIndex)) > INPUT_W) {
                            writeImmediately(messageString.substring(0, messageIndex));

				    		messageString = messageString.substring(messageIndex, messageString.length());

                            if (messageString.length() > 1 && messageString.charAt(0) == ' ') {
                                messageString = messageString.substring(1, messageString.length());
                            }

                            messageIndex = 1;
				    	} else {
                            ++messageIndex;
                        }
				    }

                    writeImmediately(messageString);
			    } else {
                    writeImmediately(messageString);
                }
		    }
        }

		// Runs only when text was still typing, so the menu is listed after the flushed text and
		// input unblocked.
		if (wasWriting && choice == Choice.NotesChosen) {
            messageCounter = 0;

            writeImmediately(configuration.getMessage(1403));
            writeImmediately(configuration.getMessage(1404));
            writeImmediately(configuration.getMessage(1405));
            writeImmediately(configuration.getMessage(1406));
            writeImmediately(configuration.getMessage(1407));

			isInptBlocked = false;
		} else if (wasWriting && isNoteWriting) {
            messageCounter = 0;
            writeImmediately(configuration.getMessage(1458));
		}

		// Advances the chat as `update` would have done for the message cut short.
		if (choice == Choice.ChatChosen) {
			if (answerCounter == 1) {
				isMaryChatEnd = true;
				isInptBlocked = false;
				choice = Choice.NoChoice;
			}
		
			++answerCounter;
		}

        // Typing state is reset, so the next command starts cleanly.
        messageQueue.clear();
        action = Action.NoAction;
	}

	@Override
	protected void serialize(final Store store) {
		store.data.add(messages);
		store.data.add(inputOffsets);
        store.data.add(inputY);
		store.data.add(answerCounter);
		store.data.add(isMaryChatEnd);
		store.data.add(isBlackout);
		store.data.add(choice);
		store.data.add(input.toString());

        store.data.add(action);
        store.data.add(message);
        store.data.add(messageIndex);
        store.data.add(ClassTransformer.toArray(messageQueue));

		store.data.add(messageCounter);
		store.data.add(isPrompted);
		store.data.add(messageLimit);
		store.data.add(isInptBlocked);
		store.data.add(isNoteWriting);
	}

	@Override
	protected void deserialize(final Store store) {
		messages = (Array)store.data.get(0);
		inputOffsets = (IntArray)store.data.get(1);
        inputY = (Integer)store.data.get(2);
		answerCounter = (Integer)store.data.get(3);
		isMaryChatEnd = (Boolean)store.data.get(4);
		isBlackout = (Boolean)store.data.get(5);
		choice = (Choice)store.data.get(6);
		// Appends instead of replacing, so `input` is expected to be empty here.
		input.append(store.data.get(7));

        action = (Action)store.data.get(8);
        message = (String)store.data.get(9);
        messageIndex = (Integer)store.data.get(10);
        messageQueue = ClassTransformer.toQueue((Array<String>)store.data.get(11));

		messageCounter = (Integer)store.data.get(12);
		isPrompted = (Boolean)store.data.get(13);
		messageLimit = (Integer)store.data.get(14);
		isInptBlocked = (Boolean)store.data.get(15);
		isNoteWriting = (Boolean)store.data.get(16);

		// The prompt strings are not stored, so they are rebuilt from the restored `input`.
		refreshInput();
	}

	@Override
	protected void releaseResources() {}

	@Override
	protected void onOuterAction(int actionArgument) {
        // Arguments 0, 1 and 2 each queue two specific messages followed by 1389. Any other
        // argument does nothing.
        if (actionArgument == 0) {
            writeOut(configuration.getMessage(1382));
            writeOut(configuration.getMessage(1383));
            writeOut(configuration.getMessage(1389));
        } else if (actionArgument == 1) {
            writeOut(configuration.getMessage(1384));
            writeOut(configuration.getMessage(1385));
            writeOut(configuration.getMessage(1389));
        } else if (actionArgument == 2) {
            writeOut(configuration.getMessage(1386));
            writeOut(configuration.getMessage(1387));
            writeOut(configuration.getMessage(1389));
        }
    }

	@Override
	protected void onChangeLocation() {}

	@Override
	protected void onExit() {
		onLeaveLocation();
	}
}
