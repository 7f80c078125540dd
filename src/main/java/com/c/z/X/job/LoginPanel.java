package com.c.z.X.job;

import com.app.plugin.core.AuthContext;
import com.c.z.X.idle.ReflectionHelper;
import com.app.plugin.core.stats.EventCategory;
import com.app.plugin.core.stats.Telemetry;
import com.c.z.X.notifications.ActionBar;
import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginPanel extends JPanel implements Disposable {

    static final Logger LOG = Logger.getInstance(LoginPanel.class);

    final EventBus authListener;

    BackgroundJob loginService;

    LogoutJob logoutService;

    private final String userName;

    final Runnable onFinished;

    @Nullable
    private final ConsentPanel consentPanel;

    private static final String[] encryptedStrings;

    private static final String[] decryptedStrings;

    // Unpacks the encrypted string table; each chunk is prefixed by its length.
    static {
        String[] decoded = new String[38];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\r';
        int position = -1;
        int seed = 65;
        boolean lastPart = false;
        while (packedLength > 0) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: mask = 124; break;
                    case 1: mask = 16; break;
                    case 2: mask = 51; break;
                    case 3: mask = 70; break;
                    case 4: mask = 32; break;
                    case 5: mask = 37; break;
                    default: mask = 61; break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            // the second part of the table has its own chunk length and seed
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u0006';
            position = -1;
            seed = 122;
            lastPart = true;
        }
        encryptedStrings = decoded;
        decryptedStrings = new String[38];
    }

    public LoginPanel(
            @NotNull EventBus authListener,
            @NotNull Runnable onFinished,
            EapContext eapContext,
            @NotNull @NlsSafe long key, @NotNull @NlsSafe String title) {

        super();

        final long consentKey = key ^ 0x45faba733063L;

        final long consentPanelKey = key ^ 0x7cfa6e0b44dfL;

        final long subscribeKey = key ^ 0x4ddffc2a71b4L;

        final long contentKey = key ^ 0x9b481f0b431L;

        LoginState.getStrings();

        userName = title;

        this.authListener = authListener;

        this.onFinished = onFinished;

        ConsentPanel consentPanel = null;
        if (eapContext != EapContext.SimpleLoginContext) {
            Consent consent = EapConsentDialogs.findConsent(consentKey);
            if (consent != null)
                consentPanel = new ConsentPanel(consentPanelKey, consent);
        }

        this.consentPanel = consentPanel;
        authListener.subscribe(subscribeKey, new LoginListener(this));

        buildContent(eapContext, (char)(int)(contentKey >>> 48), (char)(int)((contentKey << 16) >>> 48), (int)((contentKey << 32) >>> 32));

        setBackground(JBColor.background());

        authListener.subscribe(subscribeKey, new ReadyListener(this));

        if (AuthContext.getState() != 0) {
            LoginState.getStrings(new String[5]);
        }
    }

    @Override
    public void dispose() {
        final long key = 84106476628080L;

        final long availableKey = key ^ 0x70bc1ab7ddeaL;

        final long logoutCancelKey = key ^ 0x785bcd713c27L;

        final long loginCancelKey = key ^ 0x785bcd713c27L;

        final String[] strings = LoginState.getStrings();

        boolean available = isAvailable(availableKey, logoutService);
        if (strings != null) {
            if (available) {
                logoutService.cancel((char)(int)(logoutCancelKey >>> 48), (char)(int)((logoutCancelKey << 16) >>> 48), (int)((logoutCancelKey << 32) >>> 32));
            }
            available = isAvailable(availableKey, loginService);
        }

        if (!available) {
            return;
        }

        loginService.cancel((char)(int)(loginCancelKey >>> 48), (char)(int)((loginCancelKey << 16) >>> 48), (int)((loginCancelKey << 32) >>> 32));
    }

    private void buildContent(EapContext eapContext, char keyHigh, char keyMiddle, int keyLow) {
        long key = 0L;
        key |= (long)keyHigh << 48;
        key |= ((long)keyMiddle << 48) >>> 16;
        key |= ((long)keyLow << 32) >>> 32;
        final long linkBarKey = key ^ 0x443f3ded9e8dL;

        final long titleKey = key ^ 0x5a494481dd3fL;

        final long stateKey = key ^ 0x963e1b2e65fL;

        final long loggedOutKey = key ^ 0x582f021d15e3L;

        final long loggedInKey = key ^ 0x49f1acf2f498L;

        final long codeEntryKey = key ^ 0x482263c83208L;

        final long cardKey = key ^ 0x2e84c9214519L;

        final long exitKey = key ^ 0x446b7ddac585L;

        GridBagConstraints constraints = new GridBagConstraints();

        setLayout(new GridBagLayout());
        constraints.gridx = 0;
        final String[] strings = LoginState.getStrings();
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.weightx = 1.0;
        constraints.insets = JBInsets.emptyInsets();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        add(createLinkBar(linkBarKey), constraints);

        constraints.fill = GridBagConstraints.NONE;
        Icon appIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
        Icon loggedInIcon = AllIcons.General.SuccessLogin;
        JLabel iconLabel = new JLabel();

        if (strings != null) {
            if (appIcon != null) {
                constraints.gridy++;
                constraints.insets = JBUI.insetsBottom(24);
                iconLabel.setIcon(appIcon);
                add(iconLabel, constraints);
            }
            constraints.gridy++;
            constraints.insets = JBInsets.emptyInsets();
        }

        String titleText = eapContext.formatTitle(userName, titleKey);

        JLabel titleLabel = new JLabel(titleText);
        titleLabel.setFont(JBFont.h1());
        add(titleLabel, constraints);

        authListener.subscribe(state -> {

            long stringKey = 44941794387201L;

            Icon stateIcon;

            stateIcon = state != LoginState.LOGGED_IN ? appIcon : loggedInIcon;

            iconLabel.setIcon(stateIcon);

            String stateText;

            stateText = state != LoginState.LOGGED_IN ? titleText : IdeBundle.message(decodeString(743429040 - (char)-27399, -743429040 - -25163, (int)stringKey), userName);

            titleLabel.setText(stateText);
        }, (char)(int)(stateKey >>> 48), (char)(int)((stateKey << 16) >>> 48), (int)((stateKey << 32) >>> 32));

        JComponent loggedOutPanel = createLoggedOutPanel(loggedOutKey);
        JComponent loggedInPanel = createLoggedInPanel(loggedInKey);
        JComponent codeEntryPanel = createCodeEntryPanel(codeEntryKey);
        CardLayout cardLayout = new CardLayout();
        JPanel cards = new JPanel(cardLayout);

        cards.setOpaque(false);
        cards.add(LoginState.LOGGED_OUT.name(), loggedOutPanel);
        cards.add(LoginState.LOGGED_IN.name(), loggedInPanel);
        cards.add(decodeString(-2115731940 - 23716, 2115731940 + 22036, (int)key), codeEntryPanel);
        cardLayout.show(cards, eapContext.initialCard(cardKey, authListener));

        if (strings != null && eapContext == EapContext.ManualLoginContext) {
            authListener.subscribe(exitKey, new ExitListener(this));
        } else {
            final CardSwitcher cardSwitcher = new CardSwitcher(this, cardLayout, cards);
            authListener.subscribe(exitKey, cardSwitcher);
            authListener.subscribe(cardSwitcher, (char)(int)(stateKey >>> 48), (char)(int)((stateKey << 16) >>> 48), (int)((stateKey << 32) >>> 32));
        }

        constraints.gridy++;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weighty = 1.0;

        add(cards, constraints);
    }

    private JComponent createLinkBar(long key) {
        final long linkKey = key ^ 0x5440375b08L;

        Box horizontalBox = Box.createHorizontalBox();
        horizontalBox.setMinimumSize(new Dimension(0, 75));
        horizontalBox.setPreferredSize(new Dimension(0, 75));
        horizontalBox.setOpaque(false);

        final ActionLink link = new ActionLink(
                IdeBundle.message(decodeString(-1140177930 + -(char)-31742, -1140177930 + -(char)-30598, (int)key)),
                e -> {

                    final long lambdaKey = 56569051373522L;

                    final long availableKey = lambdaKey ^ 0xfb188282a48L;

                    final long cancelKey = lambdaKey ^ 0x7565feecb85L;

                    final String[] strings = LoginState.getStrings();

                    if (strings == null ? false : !isAvailable(availableKey, loginService)) {
                    } else
                        loginService.cancel((char)(int)(cancelKey >>> 48), (char)(int)((cancelKey << 16) >>> 48), (int)((cancelKey << 32) >>> 32));
                });
        link.setVisible(false);
        link.setBorder(JBUI.Borders.empty(12));
        link.setAlignmentX(Component.LEFT_ALIGNMENT);
        link.setAlignmentY(Component.TOP_ALIGNMENT);

        authListener.subscribe(linkKey, new LinkListener(this, link));

        horizontalBox.add(link);

        return horizontalBox;
    }

    private JComponent createLoggedInPanel(long key) {
        final long buttonKey = key ^ 0x200224506c4cL;

        final long actionBarKey = key ^ 0x56f8ccd77b30L;

        JPanel panel = new JPanel(new GridBagLayout());
        final String[] strings = LoginState.getStrings();
        panel.setOpaque(false);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.weightx = 1.0;

        constraints.insets = JBUI.insetsTop(22);
        if (strings == null) {
            add(Box.createVerticalStrut(40), constraints);
        } else if (consentPanel != null) {
            panel.add(consentPanel, constraints);
        } else {
            panel.add(Box.createVerticalStrut(40), constraints);
        }

        constraints.gridy++;
        constraints.insets = JBUI.insetsTop(26);

        JButton button = Buttons.createButton(
                IdeBundle.message(decodeString(756536040 - (char)-762, -756536040 - -(char)-8166, (int)key)),
                e -> finish(0x4ac8518b7fd2L ^ 0x7f4c83722e81L),
                buttonKey
        );
        button.setPreferredSize(new JBDimension(121, 38));
        button.setMinimumSize(new JBDimension(121, 38));

        panel.add(button, constraints);

        constraints.gridy++;
        constraints.weighty = 1.0;
        constraints.insets = JBInsets.emptyInsets();
        panel.add(Box.createGlue(), constraints);

        constraints.gridy++;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = JBUI.insets(0, 20, 20, 0);

        final ActionBar actionBar = new ActionBar(authListener, (char)(int)(actionBarKey >>> 48), (char)(int)((actionBarKey << 16) >>> 48), (int)((actionBarKey << 32) >>> 32));
        actionBar.setOpaque(false);
        panel.add(actionBar, constraints);

        return panel;
    }

    void finish(long key) {
        final long saveKey = key ^ 0x3d14a623b676L;

        final String[] strings = LoginState.getStrings();

        if (strings == null ? false : !(consentPanel == null)) {
            this.consentPanel.save((char)(int)(saveKey >>> 48), (char)(int)((saveKey << 16) >>> 48), (int)((saveKey << 32) >>> 32));
        }

        onFinished.run();
    }

    private JComponent createCodeEntryPanel(long key) {
        final long buttonKey = key ^ 0x21d1eb6aaadcL;

        final long subscribeKey = key ^ 0xc491e12f78dL;

        final JPanel panel = new JPanel(new GridBagLayout());

        panel.setOpaque(false);

        final GridBag bag = new GridBag().setDefaultAnchor(GridBagConstraints.CENTER).setDefaultFill(GridBagConstraints.BOTH).setDefaultWeightX(1.0).setDefaultInsets(JBInsets.emptyInsets());

        final JEditorPane editorPane = new JEditorPane();

        editorPane.setEditable(false);
        editorPane.setContentType(decodeString(-500425260 - 2657, -500425260 - 6839, (int)key));

        editorPane.setOpaque(false);

        editorPane.addHyperlinkListener(new PaneLinkListener(this, editorPane));

        editorPane.setAlignmentX(Component.CENTER_ALIGNMENT);

        final JBTextField codeField = new JBTextField();

        FieldStyler.apply(codeField);

        codeField.setAlignmentX(Component.CENTER_ALIGNMENT);
        codeField.getEmptyText().setText(IdeBundle.message(decodeString(-500425260 - 2656, 500425260 - 3994, (int)key)));

        codeField.setOpaque(false);

        codeField.addKeyListener(new FieldKeyListener(this, codeField));

        codeField.getDocument().addDocumentListener(new FieldDocumentListener(this, codeField));

        final JButton submitButton = Buttons.createButton(
                IdeBundle.message(decodeString(-500425260 - 2655, 500425260 - 23928, (int)key)),
                event -> {

                    final long submitKey = 0x185779fca8faL ^ 0x3d5137d94d7dL;

                    submitCode((char)(int)(submitKey >>> 48), (char)(int)((submitKey << 16) >>> 48), (int)((submitKey << 32) >>> 32), codeField);
                },
                buttonKey
        );

        submitButton.setPreferredSize(new JBDimension(121, 38));
        submitButton.setMinimumSize(new JBDimension(121, 38));
        authListener.subscribe(subscribeKey, new Scheduler(this, editorPane, codeField, submitButton));
        authListener.subscribe(subscribeKey, new FieldWatcher(this, codeField));

        panel.add(editorPane, bag.nextLine().next().insets(20, 120, 0, 120));
        panel.add(codeField, bag.nextLine().next().insets(22, 150, 0, 150));
        panel.add(submitButton, bag.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
        panel.add(Box.createVerticalGlue(), bag.nextLine().next().weighty(1.0));

        return panel;
    }

    private void submitCode(char keyHigh, char keyMiddle, int keyLow, JTextComponent textComponent) {
        long key = 0L;
        key |= (long)keyHigh << 48;
        key |= ((long)keyMiddle << 48) >>> 16;
        key |= ((long)keyLow << 32) >>> 32;
        final long availableKey = key ^ 0x19c4c43b901dL;

        final long propertyKey = key ^ 0x564761f91018L;

        final long submitKey = key ^ 0x3fa4d5f4bfacL;

        final String[] strings = LoginState.getStrings();

        if (strings == null ? false : !isAvailable(availableKey, loginService)) {
            setComponentProperty(textComponent, (char)(int)(propertyKey >>> 48), (char)(int)((propertyKey << 16) >>> 48), IdeBundle.message(decodeString(-1311093210 - -12297, 1311093210 + 10589, (int)key)), (int)((propertyKey << 32) >>> 32));
            return;
        }

        loginService.submit(textComponent.getText().trim(), submitKey);
        Telemetry.getInstance().flush();
    }

    static void setComponentProperty(JComponent component, @Nls @Nullable char keyHigh, char keyMiddle, @Nls @Nullable String message, int keyLow) {
        long key = 0L;
        key |= (long)keyHigh << 48;
        key |= ((long)keyMiddle << 48) >>> 16;
        key |= ((long)keyLow << 32) >>> 32;

        final String[] strings = LoginState.getStrings();
        final String propertyName = decodeString(-802934820 + -(char)-15962, -802934820 + -(char)-4191, (int)key);

        String propertyValue = message;
        if (strings != null) {
            propertyValue = message != null ? decodeString(-802934820 + -(char)-15965, 802934820 + (char)-13516, (int)key) : null;
        }

        component.putClientProperty(propertyName, propertyValue);
        component.putClientProperty(decodeString(-802934820 + -(char)-15964, -802934820 + -(char)-13904, (int)key), message);
    }

    private JComponent createLoggedOutPanel(long key) {
        final long accountsKey = key ^ 0x19f00719c5a5L;

        final long errorBoxKey = key ^ 0x1c447fc7d066L;

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);

        GridBag bag = new GridBag()
                .setDefaultAnchor(GridBagConstraints.CENTER)
                .setDefaultFill(GridBagConstraints.NONE)
                .setDefaultWeightX(0, 1.0)  // Flex space
                .setDefaultWeightX(1, 0.0)  // Fixed accounts panel.  No flex space.
                .setDefaultWeightX(2, 1.0)  // Flex space
                .setDefaultWeightY(0.0);

        final JComponent accountButtons = createAccountButtons(accountsKey);

        JLabel promptLabel = new JLabel(IdeBundle.message(decodeString(-2080867320 - -(char)-18295, -2080867320 - -(char)-954, (int)key)));
        promptLabel.setForeground(Buttons.accentColor);

        ActionLink openLink = new ActionLink(IdeBundle.message(
                decodeString(-2080867320 - -(char)-18296, 2080867320 - (char)-20563, (int)key)),
                event -> {
                    try {
                        final long submitKey = 84417386828589L;

                        ExecutorService executor = AppExecutorUtil.getAppExecutorService();
                        Object[] submitArgs = ReflectionHelper.args((Runnable) () -> {
                            try {
                                final long urlKey = 75433812336890L;

                                final long urlArgsKey = urlKey ^ 0x5a95e41d87c3L;

                                try {
                                    Object[] urlArgs = ReflectionHelper.args((char)(int)(urlArgsKey >>> 48), (char)(int)((urlArgsKey << 16) >>> 48), (int)((urlArgsKey << 32) >>> 32));
                                    Method urlMethod = ReflectionHelper.resolveMethod(-6869235262700006186L, urlKey);
                                    String url;
                                    try {
                                        url = (String) urlMethod.invoke(null, urlArgs);
                                    } catch (InvocationTargetException invocationException) {
                                        throw invocationException.getTargetException();
                                    }
                                    BrowserUtil.browse(url);
                                } catch (IOException ioException) {
                                    LOG.error(decodeString(-1301787240 - -(char)-4693, 1301656170 + (char)-5042, (int)urlKey), ioException);
                                }
                            } catch (Throwable thrown) {
                                throw sneakyThrow(thrown);
                            }
                        });
                        Method submitMethod = ReflectionHelper.resolveMethod(-3212197661819852743L, submitKey);
                        try {
                            submitMethod.invoke(executor, submitArgs);
                        } catch (InvocationTargetException invocationException) {
                            throw invocationException.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                });

        ActionLink externalLink = new ActionLink(IdeBundle.message(
                decodeString(-2080867320 - -(char)-18289, 2080867320 - (char)-26304, (int)key)),
                e -> BrowserUtil.browse(decodeString(1336914000 - (char)-15623, -1336914000 - -(char)-16547, (int)56821080487663L))
        );

        JLabel progressLabel = new JLabel(IdeBundle.message(
                decodeString(-2080867320 - -(char)-18290, -2080867320 - -(char)-27023, (int)key)),
                AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);

        ActionLink cancelLink = new ActionLink(IdeBundle.message(
                decodeString(-2080867320 - -(char)-18291, 2080867320 - (char)-13068, (int)key)),
                e -> {

                    final long lambdaKey = 79001484642800L;

                    final long availableKey = lambdaKey ^ 0x7b1b7d73bc6aL;

                    final long cancelKey = lambdaKey ^ 0x73fcaab55da7L;

                    final long postKey = lambdaKey ^ 0x80e8d1faa98L;

                    final String[] strings = LoginState.getStrings();

                    if (strings != null) {
                        if (isAvailable(availableKey, logoutService)) {
                            logoutService.cancel((char)(int)(cancelKey >>> 48), (char)(int)((cancelKey << 16) >>> 48), (int)((cancelKey << 32) >>> 32));
                        }
                        Telemetry.getInstance().logLogout();
                    }
                    authListener.post(true, postKey, null);
                });

        Box errorBox = Box.createHorizontalBox();
        errorBox.add(progressLabel);
        errorBox.add(Box.createHorizontalStrut(5));
        errorBox.add(cancelLink);
        errorBox.setVisible(false);
        authListener.subscribe(errorBoxKey, new ErrorBoxListener(this, errorBox));

        Box promptBox = Box.createHorizontalBox();
        promptBox.add(promptLabel);
        promptBox.add(Box.createHorizontalStrut(5));
        promptBox.add(openLink);
        promptBox.setBorder(JBUI.Borders.empty());

        panel.add(Box.createHorizontalGlue(), bag.nextLine().next());
        panel.add(accountButtons, bag.next().insets(JBUI.insetsTop(32)));
        panel.add(Box.createHorizontalGlue(), bag.next());
        panel.add(promptBox, bag.nextLine().next().coverLine(3).insetTop(22));
        panel.add(errorBox, bag.nextLine().next().coverLine(3).insetTop(25));
        panel.add(Box.createVerticalGlue(), bag.nextLine().next().coverLine(3).weighty(1.0));
        panel.add(externalLink, bag.nextLine().next().coverLine(3).insetBottom(16));

        return panel;
    }

    private static boolean isAvailable(long key, Job job) {
        final long doneKey = key ^ 0x44ae9d62ba4dL;

        final String[] strings = LoginState.getStrings();

        if (strings == null) {
            return job.isDone(doneKey);
        }
        if (job == null) {
            return false;
        }
        return !job.isDone(doneKey);
    }

    @NotNull
    private JComponent createAccountButtons(long key) {
        final long buttonKey = key ^ 0x282c8da64892L;

        final long fetchKey = key ^ 0xb376a014241L;

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        panel.setBorder(JBUI.Borders.empty());

        GridBag bag = new GridBag()
                .setDefaultWeightX(1.0)
                .setDefaultFill(GridBagConstraints.HORIZONTAL)
                .setDefaultPaddingX(0)
                .setDefaultInsets(JBUI.emptyInsets());

        final JButton otherAccountButton = Buttons.createButton(IdeBundle.message(decodeString(-2065663200 - -30225, -2065663200 - -12778, (int)key)),
                event -> logAccountClick(null, 0x3ab83dfa9b3fL ^ 0x4115bf25a470L, event), buttonKey);

        otherAccountButton.setPreferredSize(new JBDimension(230, 38));
        otherAccountButton.setMinimumSize(new JBDimension(230, 38));
        panel.add(otherAccountButton, bag.nextLine().next());

        fetchAccounts(
                (char)(int)(fetchKey >>> 48),
                (char)(int)((fetchKey << 16) >>> 48),
                (int)((fetchKey << 32) >>> 32),

                (Consumer<List>) accountPairs -> {
                    try {
                        final long lambdaKey = 138573072165159L;

                        final long separatorKey = lambdaKey ^ 0x52983fa131bdL;

                        Object[] emptyArgs = ReflectionHelper.noArgs();
                        Method checkMethod = ReflectionHelper.resolveMethod(-1623726803823217602L, lambdaKey);
                        boolean result;
                        try {
                            result = (Boolean) checkMethod.invoke(accountPairs, emptyArgs);
                        } catch (InvocationTargetException invocationException) {
                            throw invocationException.getTargetException();
                        }

                        if (!result) {
                            panel.add(createSeparator(separatorKey), bag.nextLine().next().insets(5, 0, 5, 0));
                            Box horizontalBox = Box.createHorizontalBox();
                            accountPairs.forEach((Consumer<Pair>) accountImage -> {

                                final String[] strings = LoginState.getStrings();

                                if (strings == null) {
                                    return;
                                }

                                if (horizontalBox.getComponentCount() > 0) {
                                    horizontalBox.add(Box.createHorizontalGlue());
                                }

                                horizontalBox.add(createAccountButton((com.jetbrains.entity.Z) accountImage.first, (Image) accountImage.second));
                            });
                            panel.add(horizontalBox, bag.nextLine().next());
                            revalidate();
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                });

        return panel;
    }

    private JComponent createAccountButton(com.jetbrains.entity.Z account, Image image) {
        JButton button = new JButton();
        final Icon icon;
        icon = image != null ? new ImageIcon(image) : AllIcons.General.NotificationWarning;
        button.setIcon(icon);
        button.setOpaque(false);
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        button.setContentAreaFilled(false);
        button.setBorderPainted(false);

        button.addActionListener(event -> logAccountClick(account, 0x580693f9a0f8L ^ 0x23ab11269fb7L, event));

        Dimension preferredSize = button.getPreferredSize();

        preferredSize.width = 30;
        button.setPreferredSize(preferredSize);

        return button;
    }

    private void fetchAccounts(char keyHigh, char keyMiddle, int keyLow, Consumer consumer) {
        long key = 0L;
        key |= (long)keyHigh << 48;
        key |= ((long)keyMiddle << 48) >>> 16;
        key |= ((long)keyLow << 32) >>> 32;
        try {
            CompletableFuture future = authListener.getAccountsFuture();

            Object[] timeoutArgs = ReflectionHelper.args(5000L, TimeUnit.MILLISECONDS);
            Method timeoutMethod = ReflectionHelper.resolveMethod(2922501316078575620L, key);
            Object timed;
            try {
                timed = timeoutMethod.invoke(future, timeoutArgs);
            } catch (InvocationTargetException invocationException) {
                throw invocationException.getTargetException();
            }

            Object[] fallbackArgs = ReflectionHelper.args((Function<Throwable, List>) throwable -> {
                try {
                    final long fallbackKey = 47647580492487L;

                    Object[] emptyArgs = ReflectionHelper.noArgs();
                    Method fallbackMethod = ReflectionHelper.resolveMethod(1365090633088537690L, fallbackKey);
                    try {
                        return (List) fallbackMethod.invoke(null, emptyArgs);
                    } catch (InvocationTargetException invocationException) {
                        throw invocationException.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method fallbackSetter = ReflectionHelper.resolveMethod(2932134325184900905L, key);
            Object withFallback;
            try {
                withFallback = fallbackSetter.invoke(timed, fallbackArgs);
            } catch (InvocationTargetException invocationException) {
                throw invocationException.getTargetException();
            }

            Object[] mapArgs = ReflectionHelper.args((Function<List, List>) accounts -> ContainerUtil.map(accounts,
                    account -> new Pair(account, loadAvatar((com.jetbrains.entity.Z) account, 0x7d5a0a679050L ^ 0x4426b1df7815L))),
                    AppExecutorUtil.getAppExecutorService());
            Method mapMethod = ReflectionHelper.resolveMethod(2932238798878581609L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(withFallback, mapArgs);
            } catch (InvocationTargetException invocationException) {
                throw invocationException.getTargetException();
            }

            Object[] acceptArgs = ReflectionHelper.args(consumer, EdtExecutorService.getInstance());
            Method acceptMethod = ReflectionHelper.resolveMethod(2919922035542794715L, key);
            try {
                acceptMethod.invoke(mapped, acceptArgs);
            } catch (InvocationTargetException invocationException) {
                throw invocationException.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static Image loadAvatar(com.jetbrains.entity.Z account, long key) {
        try {
            final String[] strings = LoginState.getStrings();

            final boolean underDarcula = UIUtil.isUnderDarcula();
            final Object[] emptyArgs = ReflectionHelper.noArgs();
            final Method pictureMethod = ReflectionHelper.resolveMethod(underDarcula ? -1718769020934024671L : -1718702750022434697L, key);
            final String picture;
            try {
                picture = (String) pictureMethod.invoke(account, emptyArgs);
            } catch (InvocationTargetException invocationException) {
                throw invocationException.getTargetException();
            }

            try {
                String source = picture;
                if (strings != null) {
                    if (!source.equals(decodeString(1145551800 - 18365, -1145551800 - -(char)-23189, (int)key))) {
                        return SVGLoader.load(new URL(picture), 1.0f);
                    }
                    source = decodeString(1145551800 - 18366, -1145551800 - -24768, (int)key);
                }
                return SVGLoader.load(new ByteArrayInputStream(source.getBytes(StandardCharsets.UTF_8)), 1.0f);
            } catch (IOException e) {
                LOG.warn(decodeString(1145551800 - 18367, -1145551800 - -25524, (int)key) + picture, e);
            } catch (Exception e) {
                LOG.error(decodeString(1145551800 - 18368, 1145551800 - (char)-19228, (int)key), e);
            }

            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void logAccountClick(com.jetbrains.entity.Z account, long key, ActionEvent event) {
        try {
            final long postKey = key ^ 0x1912e91d10d8L;

            final String[] strings = LoginState.getStrings();

            authListener.post(account, postKey);

            final String label;
            if (strings != null && account == null) {
                label = decodeString(2099348190 - (char)-8727, -2099348190 - -(char)-27776, (int)key);
            } else {
                Object[] emptyArgs = ReflectionHelper.noArgs();
                Method labelMethod = ReflectionHelper.resolveMethod(4541292737032630083L, key);
                try {
                    label = (String) labelMethod.invoke(account, emptyArgs);
                } catch (InvocationTargetException invocationException) {
                    throw invocationException.getTargetException();
                }
            }

            Telemetry.getInstance().logEvent(EventCategory.LoginDialog, label, FusInputEvent.from(event));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static JComponent createSeparator(long key) {
        final SeparatorWithText separatorWithText = new SeparatorWithText();

        final String[] strings = LoginState.getStrings();

        separatorWithText.setCaption(IdeBundle.message(decodeString(-823906020 + -(char)-4613, 823906020 + (char)-15501, (int)key)));

        if (strings == null) {
            reportError(1);
            return separatorWithText;
        }

        separatorWithText.setCaptionCentered(true);
        separatorWithText.setFont(JBFont.regular());

        return separatorWithText;
    }

    private void showPopup(@NotNull @Nls String string, @NotNull JComponent component) {
        JPanel p = new JPanel();
        p.add(new JLabel(string));

        p.setBackground(JBColor.background());

        p.setBorder(JBUI.Borders.customLine(JBColor.gray));

        Popup popup = createPopup(component, p);

        popup.show();

        Alarm alarm = new Alarm(this);
        alarm.addRequest(() -> popup.hide(), 3000);
    }

    private static Popup createPopup(JComponent invoker, JComponent component) {
        Dimension d = component.getPreferredSize();
        int pX = invoker.getSize().width / 2 - d.width / 2;
        int pY = - d.height - 5;

        Point point = new Point(pX, pY);

        SwingUtilities.convertPointToScreen(point, invoker);

        return PopupFactory.getSharedInstance().getPopup(invoker, component,  point.x, point.y);
    }

    // Builds the message for a failed argument or result check and throws it.
    private static void reportError(int index) {

        final long key = 73184891506923L;

        final String[] strings = LoginState.getStrings();

        String format;
        switch (index) {
            case 5:
            case 6:
                format = decodeString(1351200630 - 9239, 1351200630 + 5531, (int)key);
                break;
            default:
                format = decodeString(1351200630 - 9242, 1351200630 - 4339, (int)key);
                break;
        }

        int argCount = index;
        if (strings != null) {
            argCount = index == 5 || index == 6 ? 2 : 3;
        }

        Object[] args = new Object[argCount];

        if (strings != null) {
            switch (index) {
                case 1:
                case 3:
                    args[0] = decodeString(1351200630 - 9245, -1351200630 - 17309, (int)key);
                    break;
                case 4:
                    args[0] = decodeString(1351200630 - 9246, 1351200630 + 1949, (int)key);
                    break;
                case 5:
                case 6:
                    args[0] = decodeString(1351200630 - 9243, -1351200630 - 8746, (int)key);
                    break;
                case 7:
                    args[0] = decodeString(1351200630 - 9244, 1351200630 - 11148, (int)key);
                    break;
                case 8:
                    args[0] = decodeString(1351200630 - 9233, -1351200630 - 14045, (int)key);
                    break;
                default:
                    args[0] = decodeString(1351200630 - 9240, -1351200630 - -7501, (int)key);
                    break;
            }
        }

        switch (index) {
            case 5:
                args[1] = decodeString(1351200630 - 9231, 1351200630 + 5950, (int)key);
                if (strings == null) {
                    args[1] = decodeString(1351200630 - 9232, -1351200630 - -291, (int)key);
                }
                break;
            case 6:
                args[1] = decodeString(1351200630 - 9232, -1351200630 - -291, (int)key);
                break;
            default:
                args[1] = decodeString(1351200630 - 9234, 1351200630 - 8429, (int)key);
                if (strings == null) {
                    args[1] = decodeString(1351200630 - 9231, 1351200630 + 5950, (int)key);
                    args[1] = decodeString(1351200630 - 9232, -1351200630 - -291, (int)key);
                }
                break;
        }

        switch (index) {
            case 5:
            case 6:
                if (strings == null) {
                    args[2] = decodeString(1351200630 - 9238, 1351200630 - 12012, (int)key);
                }
                break;
            case 7:
            case 8:
                args[2] = decodeString(1351200630 - 9238, 1351200630 - 12012, (int)key);
                break;
            default:
                args[2] = decodeString(1351200630 - 9237, 1351200630 + 3862, (int)key);
                if (strings == null) {
                    args[2] = decodeString(1351200630 - 9238, 1351200630 - 12012, (int)key);
                }
                break;
        }

        String message = String.format(format, args);

        RuntimeException runtimeException;
        switch (index) {
            case 5:
            case 6:
                runtimeException = new IllegalStateException(message);
                break;
            default:
                runtimeException = new IllegalArgumentException(message);
                break;
        }

        throw runtimeException;
    }

    // Decrypts the table entry picked by the given values and caches the result.
    private static String decodeString(int id, int mask, int key) {
        int index = (id ^ key ^ 0xffff9bae) & 0xffff;
        if (decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 117; break;
                case 1: shift = 11; break;
                case 2: shift = 183; break;
                case 3: shift = 223; break;
                case 4: shift = 197; break;
                case 5: shift = 171; break;
                case 6: shift = 164; break;
                case 7: shift = 39; break;
                case 8: shift = 191; break;
                case 9: shift = 154; break;
                case 10: shift = 250; break;
                case 11: shift = 231; break;
                case 12: shift = 106; break;
                case 13: shift = 173; break;
                case 14: shift = 217; break;
                case 15: shift = 165; break;
                case 16: shift = 95; break;
                case 17: shift = 7; break;
                case 18: shift = 13; break;
                case 19: shift = 239; break;
                case 20: shift = 238; break;
                case 21: shift = 87; break;
                case 22: shift = 235; break;
                case 23: shift = 224; break;
                case 24: shift = 8; break;
                case 25: shift = 178; break;
                case 26: shift = 158; break;
                case 27: shift = 180; break;
                case 28: shift = 151; break;
                case 29: shift = 248; break;
                case 30: shift = 43; break;
                case 31: shift = 100; break;
                case 32: shift = 233; break;
                case 33: shift = 110; break;
                case 34: shift = 73; break;
                case 35: shift = 86; break;
                case 36: shift = 170; break;
                case 37: shift = 91; break;
                case 38: shift = 123; break;
                case 39: shift = 122; break;
                case 40: shift = 232; break;
                case 41: shift = 234; break;
                case 42: shift = 163; break;
                case 43: shift = 187; break;
                case 44: shift = 23; break;
                case 45: shift = 160; break;
                case 46: shift = 242; break;
                case 47: shift = 64; break;
                case 48: shift = 22; break;
                case 49: shift = 115; break;
                case 50: shift = 90; break;
                case 51: shift = 134; break;
                case 52: shift = 72; break;
                case 53: shift = 88; break;
                case 54: shift = 38; break;
                case 55: shift = 81; break;
                case 56: shift = 31; break;
                case 57: shift = 255; break;
                case 58: shift = 222; break;
                case 59: shift = 196; break;
                case 60: shift = 119; break;
                case 61: shift = 60; break;
                case 62: shift = 29; break;
                case 63: shift = 146; break;
                case 64: shift = 240; break;
                case 65: shift = 210; break;
                case 66: shift = 153; break;
                case 67: shift = 226; break;
                case 68: shift = 136; break;
                case 69: shift = 193; break;
                case 70: shift = 181; break;
                case 71: shift = 139; break;
                case 72: shift = 206; break;
                case 73: shift = 92; break;
                case 74: shift = 144; break;
                case 75: shift = 145; break;
                case 76: shift = 184; break;
                case 77: shift = 97; break;
                case 78: shift = 83; break;
                case 79: shift = 105; break;
                case 80: shift = 1; break;
                case 81: shift = 194; break;
                case 82: shift = 159; break;
                case 83: shift = 2; break;
                case 84: shift = 186; break;
                case 85: shift = 62; break;
                case 86: shift = 137; break;
                case 87: shift = 20; break;
                case 88: shift = 172; break;
                case 89: shift = 41; break;
                case 90: shift = 128; break;
                case 91: shift = 27; break;
                case 92: shift = 141; break;
                case 93: shift = 192; break;
                case 94: shift = 34; break;
                case 95: shift = 208; break;
                case 96: shift = 78; break;
                case 97: shift = 98; break;
                case 98: shift = 109; break;
                case 99: shift = 162; break;
                case 100: shift = 149; break;
                case 101: shift = 102; break;
                case 102: shift = 56; break;
                case 103: shift = 142; break;
                case 104: shift = 70; break;
                case 105: shift = 177; break;
                case 106: shift = 45; break;
                case 107: shift = 0; break;
                case 108: shift = 48; break;
                case 109: shift = 111; break;
                case 110: shift = 230; break;
                case 111: shift = 213; break;
                case 112: shift = 113; break;
                case 113: shift = 138; break;
                case 114: shift = 42; break;
                case 115: shift = 218; break;
                case 116: shift = 219; break;
                case 117: shift = 253; break;
                case 118: shift = 216; break;
                case 119: shift = 129; break;
                case 120: shift = 200; break;
                case 121: shift = 214; break;
                case 122: shift = 80; break;
                case 123: shift = 205; break;
                case 124: shift = 195; break;
                case 125: shift = 77; break;
                case 126: shift = 61; break;
                case 127: shift = 207; break;
                case 128: shift = 6; break;
                case 129: shift = 168; break;
                case 130: shift = 133; break;
                case 131: shift = 54; break;
                case 132: shift = 12; break;
                case 133: shift = 52; break;
                case 134: shift = 147; break;
                case 135: shift = 247; break;
                case 136: shift = 49; break;
                case 137: shift = 16; break;
                case 138: shift = 59; break;
                case 139: shift = 47; break;
                case 140: shift = 166; break;
                case 141: shift = 201; break;
                case 142: shift = 36; break;
                case 143: shift = 174; break;
                case 144: shift = 30; break;
                case 145: shift = 188; break;
                case 146: shift = 169; break;
                case 147: shift = 9; break;
                case 148: shift = 120; break;
                case 149: shift = 148; break;
                case 150: shift = 209; break;
                case 151: shift = 244; break;
                case 152: shift = 121; break;
                case 153: shift = 157; break;
                case 154: shift = 126; break;
                case 155: shift = 124; break;
                case 156: shift = 99; break;
                case 157: shift = 108; break;
                case 158: shift = 4; break;
                case 159: shift = 10; break;
                case 160: shift = 185; break;
                case 161: shift = 40; break;
                case 162: shift = 229; break;
                case 163: shift = 202; break;
                case 164: shift = 114; break;
                case 165: shift = 252; break;
                case 166: shift = 130; break;
                case 167: shift = 249; break;
                case 168: shift = 179; break;
                case 169: shift = 198; break;
                case 170: shift = 125; break;
                case 171: shift = 5; break;
                case 172: shift = 66; break;
                case 173: shift = 50; break;
                case 174: shift = 14; break;
                case 175: shift = 175; break;
                case 176: shift = 155; break;
                case 177: shift = 127; break;
                case 178: shift = 221; break;
                case 179: shift = 15; break;
                case 180: shift = 35; break;
                case 181: shift = 37; break;
                case 182: shift = 25; break;
                case 183: shift = 156; break;
                case 184: shift = 212; break;
                case 185: shift = 132; break;
                case 186: shift = 44; break;
                case 187: shift = 116; break;
                case 188: shift = 67; break;
                case 189: shift = 182; break;
                case 190: shift = 220; break;
                case 191: shift = 251; break;
                case 192: shift = 26; break;
                case 193: shift = 189; break;
                case 194: shift = 55; break;
                case 195: shift = 68; break;
                case 196: shift = 211; break;
                case 197: shift = 63; break;
                case 198: shift = 94; break;
                case 199: shift = 76; break;
                case 200: shift = 143; break;
                case 201: shift = 33; break;
                case 202: shift = 53; break;
                case 203: shift = 21; break;
                case 204: shift = 103; break;
                case 205: shift = 152; break;
                case 206: shift = 74; break;
                case 207: shift = 18; break;
                case 208: shift = 93; break;
                case 209: shift = 17; break;
                case 210: shift = 71; break;
                case 211: shift = 150; break;
                case 212: shift = 28; break;
                case 213: shift = 237; break;
                case 214: shift = 254; break;
                case 215: shift = 118; break;
                case 216: shift = 65; break;
                case 217: shift = 199; break;
                case 218: shift = 101; break;
                case 219: shift = 241; break;
                case 220: shift = 243; break;
                case 221: shift = 140; break;
                case 222: shift = 58; break;
                case 223: shift = 135; break;
                case 224: shift = 79; break;
                case 225: shift = 112; break;
                case 226: shift = 203; break;
                case 227: shift = 107; break;
                case 228: shift = 69; break;
                case 229: shift = 190; break;
                case 230: shift = 228; break;
                case 231: shift = 85; break;
                case 232: shift = 84; break;
                case 233: shift = 227; break;
                case 234: shift = 96; break;
                case 235: shift = 246; break;
                case 236: shift = 57; break;
                case 237: shift = 19; break;
                case 238: shift = 24; break;
                case 239: shift = 51; break;
                case 240: shift = 176; break;
                case 241: shift = 225; break;
                case 242: shift = 236; break;
                case 243: shift = 167; break;
                case 244: shift = 131; break;
                case 245: shift = 75; break;
                case 246: shift = 104; break;
                case 247: shift = 245; break;
                case 248: shift = 204; break;
                case 249: shift = 82; break;
                case 250: shift = 46; break;
                case 251: shift = 89; break;
                case 252: shift = 161; break;
                case 253: shift = 32; break;
                case 254: shift = 3; break;
                default: shift = 215; break;
            }
            int mix = mask ^ key;
            int evenKey = (mix & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mix & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decryptedStrings[index] = new String(chars).intern();
        }
        return decryptedStrings[index];
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
