// Stand-in caller: plays the host IDE platform's part and runs each job. It sets up the application, creates the
// plug-in's classes as the IDE would, calls each job on good input and on a harmless mistake, and prints the result
// or the exception with the product's frames where it stopped. Interfaces handed in by the IDE or a caller, which
// the program does not implement, are written here minimally; nothing carries a job past a hidden string or member.
package example;

import com.app.core.common.EntityState;
import com.app.licensing.core.idle.ResultMarkerC;
import com.c.z.X.idle.*;
import com.c.z.X.job.*;
import com.c.z.X.notifications.*;
import com.c.z.X.z.events.TrialActivator;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.gdpr.*;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.*;
import com.jetbrains.certificate.entity.crypto.core.params.rsa.RsaKeyParams;
import com.jetbrains.certificate.verify.CertificateVerifier;
import com.jetbrains.crypto.padding.Pkcs1Cipher;
import com.jetbrains.entity.*;
import com.jetbrains.shaded.vendor.security.lib.crypto.*;
import com.jetbrains.shaded.vendor.security.lib.crypto.params.RandomizedParameters;
import com.vendor.license.model.CacheValue;
import com.vendor.plugin.core.*;
import com.vendor.plugin.core.tracking.*;
import java.awt.*;
import java.awt.event.*;
import java.lang.reflect.*;
import java.math.BigInteger;
import java.nio.file.*;
import java.security.*;
import java.security.interfaces.*;
import java.util.*;
import java.util.List;
import java.util.concurrent.*;
import javax.swing.*;

import static com.c.z.X.notifications.NotificationUtil.*;

public final class StartExample {
    interface Job { Object call() throws Throwable; }
    interface Act { void run() throws Throwable; }

    // prints "label -> result" or "label !! exception at frames"; what the call does later (indented) prints above it
    static void run(String label, Job job) {
        String line;
        try {
            Object r = job.call();
            line = " -> " + (r instanceof Component ? r.getClass().getName() : r);
        } catch (Throwable t) {
            line = " !! " + describe(t);
        }
        settle();
        System.out.println(label + line);
    }

    static void act(String label, Act act) {
        run(label, () -> { act.run(); return "returned"; });
    }

    // the exception (unwrapped) and the first two frames in the product's packages, else the top frame
    static String describe(Throwable t) {
        String text = "";
        while ((t instanceof InvocationTargetException || t instanceof ExceptionInInitializerError) && t.getCause() != null) {
            text += t.getClass().getSimpleName() + " < ";
            t = t.getCause();
        }
        List<String> at = new ArrayList<>();
        for (StackTraceElement e : t.getStackTrace()) {
            if (at.size() < 2 && !e.getClassName().matches("(java|javax|jdk|sun|com\\.intellij|org\\.j\\w+|example)\\..*")) {
                at.add(e.toString());
            }
        }
        return text + t + " at " + (at.isEmpty() ? t.getStackTrace()[0] : String.join(" < ", at));
    }

    // lets async work print its outcome or error
    static void settle() {
        try {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void say(Object o) {
        System.out.println("  " + o);
    }

    static <T> T need(T built) {
        if (built == null) throw new IllegalStateException("it was not built");
        return built;
    }

    static final AssetId PRODUCT = new AssetId("PX", "PX", "Product X");
    static final LoginTask<AccountRecord> CODE_LOGIN = new LoginTask<>() {
        public String getName() { return "sign-in code"; }
        public boolean isReady() { return true; }
        public Callable<Outcome<AccountRecord>> prepare(String code) throws JobException {
            if (code == null || code.isEmpty()) throw new JobException("no code entered");
            return () -> Outcome.of(new AccountRecord("user-1", "account-" + code), "token-" + code);
        }
    };
    static final SessionManager SESSION = new SessionManager() {
        public AccountRecord getAccount() { return null; }
        public CompletableFuture<List<Z>> getAccounts() { return CompletableFuture.completedFuture(List.of(new Z("Ada"))); }
        public AsyncResult<Outcome<AccountRecord>> fetchAccount(String token, FeedbackSource s) {
            return new AsyncResult<>(CompletableFuture.completedFuture(Outcome.of(new AccountRecord("user-1", "account-1"), token)));
        }
        public LoginTask<AccountRecord> loginTask(Z account, String token, FeedbackSource s) { return CODE_LOGIN; }
    };
    static final LicenseDialogContext CONTEXT = new LicenseDialogContext() {
        public AssetId getAssetId() { return PRODUCT; }
        public AssetId current() { return PRODUCT; }
        public String displayName(AssetId a) { return a.getName(); }
        public EntityState stateOf(AssetId a) { return new EntityState(a == PRODUCT ? new CacheValue(new Date(), "Ada", false) : null); }
        public Collection<Item> getItems(AssetId a) { return List.of(); }
        public SessionManager getSettings() { return SESSION; }
        public void applyTrial(AssetId a, CacheValue v) { say("trial applied to " + a.getId()); }
        public void setTrialInProgress(boolean inProgress) { }
    };
    static final Tracker TRACKER = new Tracker() {
        public void trackLink(TrackedLink link, long k) { say("tracked " + link); }
        public void trackDialog(TrackedDialog dialog, long k) { say("tracked " + dialog); }
        public void report(char h, char m, int l) { say("tracked trial start"); }
        public void trackFailure(char h, FailureReason reason, char m, int l) { say("tracked " + reason); }
    };
    static final DialogHost PAGES = new DialogHost() {
        public String getPrimaryUrl() { return "https://example.org/buy"; }
        public String getSecondaryUrl() { return "https://example.org/renew"; }
        public String getPrimaryProductUrl(String id) { return "https://example.org/buy/" + id; }
        public String getSecondaryProductUrl(String id) { return "https://example.org/renew/" + id; }
    };

    // RSA for Pkcs1Cipher: getOutputSize is the block it takes in, getInputSize the block it gives out
    static AsymmetricCipher rsaEngine() {
        return new AsymmetricCipher() {
            boolean encrypt;
            RsaKeyParams key;
            public void init(boolean encrypt, long k, CipherParameters p) {
                this.encrypt = encrypt;
                key = (RsaKeyParams) (p instanceof RandomizedParameters ? ((RandomizedParameters) p).getParameters() : p);
            }
            int size() { return (key.getModulus().bitLength() + 7) / 8; }
            public int getInputSize(long k) { return encrypt ? size() : size() - 1; }
            public int getOutputSize(char a, char b, int c) { return encrypt ? size() - 1 : size(); }
            public byte[] doFinal(byte[] in, long k, int off, int len) {
                byte[] r = new BigInteger(1, Arrays.copyOfRange(in, off, off + len)).modPow(key.getExponent(), key.getModulus()).toByteArray();
                byte[] out = new byte[getInputSize(0)];
                int n = Math.min(r.length, out.length);
                System.arraycopy(r, r.length - n, out, out.length - n, n);
                return out;
            }
        };
    }

    // a root certificate and a leaf it signs, made with the JDK's keytool (DER): {root, leaf}
    static byte[][] certificates() throws Exception {
        Path dir = Files.createTempDirectory("start-example");
        for (String step : new String[]{"-genkeypair -alias root -dname CN=Root -keyalg RSA -ext bc:c",
                "-genkeypair -alias leaf -dname CN=Leaf -keyalg RSA", "-certreq -alias leaf -file leaf.csr",
                "-gencert -alias root -infile leaf.csr -outfile leaf.cer", "-exportcert -alias root -file root.cer"}) {
            List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-keystore", "ks.p12", "-storepass", "changeit"));
            cmd.addAll(List.of(step.split(" ")));
            Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes());
            if (p.waitFor() != 0) throw new IllegalStateException("keytool " + step + ": " + out);
        }
        byte[][] certs = {Files.readAllBytes(dir.resolve("root.cer")), Files.readAllBytes(dir.resolve("leaf.cer"))};
        for (String f : new String[]{"ks.p12", "leaf.csr", "leaf.cer", "root.cer", ""}) Files.delete(dir.resolve(f));
        return certs;
    }

    // Entities is package-private (nothing outside its package calls it), so it is reached by plain reflection
    static Object entities(String name, Object... args) throws Throwable {
        Class<?> type = Class.forName("com.jetbrains.util.entity.Entities");
        Field instance = type.getField("INSTANCE");
        Method method = Arrays.stream(type.getMethods()).filter(m -> m.getName().equals(name)).findFirst().orElseThrow();
        instance.setAccessible(true);
        method.setAccessible(true);
        return method.invoke(instance.get(null), args);
    }

    static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) return type.cast(c);
        for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            T found = find(child, type);
            if (found != null) return found;
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> say("(on " + thread.getName() + ") !! " + describe(e)));
        ApplicationManager.setApplication(new Application());
        LoadingState.setCurrentState(LoadingState.APP_READY);
        ConsentOptions.getInstance().setConsents(List.of(new Consent("eap", "EAP feedback", "Send feedback", true)));
        AuthContext.setCurrent(new AuthContext(new LicenseService() {
            public String getTrialUrl(AssetId a, boolean forAccount) { return "https://example.org/trial/" + a.getId(); }
            public UrlSource getSource() { return (component, k, version, account) -> "https://example.org/activate/" + component; }
        }, new ProductConfig(241)));

        // BackgroundJob, as a login dialog's host starts it for the session's login step
        DefaultDialogHost host = new DefaultDialogHost(SESSION, FeedbackSource.OTHER);
        host.subscribe(0L, new EventBus.Listener() {
            public void jobResult(Outcome<AccountRecord> o) { say("host heard: " + (o.isSuccess() ? o.getValue().getAccountId() : o.getError())); }
        });
        for (String code : new String[]{"123456", ""}) {
            BackgroundJob job = new BackgroundJob(host, SESSION.loginTask(null, null, FeedbackSource.OTHER), true, null);
            job.addObserver(state -> say("observer: " + state));
            job.addListener(new AbstractJob.Listener() {
                public void onResult(char h, char m, int l, Outcome<AccountRecord> o) {
                    say("listener: " + (o.isSuccess() ? o.getValue().getAccountId() + " " + o.getToken() : o.getError()));
                }
            });
            run("BackgroundJob.submit(\"" + code + "\")", () -> { job.submit(code, 0L); settle(); return "done=" + job.isDone(0L); });
            if (!code.isEmpty()) {
                act("BackgroundJob.submit again", () -> job.submit("654321", 0L));
                act("BackgroundJob.cancel", () -> job.cancel((char) 0, (char) 0, 0));
            }
        }

        for (String text : new String[]{"Early access", null}) {
            SessionManager session = text == null ? null : SESSION;
            EventBus bus = text == null ? null : new DefaultDialogHost(SESSION, FeedbackSource.EAP);
            act("EapConsentDialogs.showConsentDialog(" + text + ")", () -> EapConsentDialogs.showConsentDialog(text, 0L));
            act("EapConsentDialogs.showFeedbackDialog(" + text + ")", () -> EapConsentDialogs.showFeedbackDialog(session, text, 0L));
            act("EapConsentDialogs.showLoginDialog(" + text + ")", () -> EapConsentDialogs.showLoginDialog(bus, false, null, 0L));
            run("EapConsentDialogs.requestConsentAsync(" + text + ")", () -> EapConsentDialogs.requestConsentAsync(SESSION, FeedbackSource.EAP, text));
            run("EapConsentDialogs.requestFeedbackAsync(" + text + ")", () -> EapConsentDialogs.requestFeedbackAsync(session, FeedbackSource.EAP, 0L));
        }

        // LoginPanel: built for each context, a code typed and Enter pressed in its code field, disposed
        for (EapContext context : EapContext.values()) {
            LoginPanel[] panel = new LoginPanel[1];
            run("new LoginPanel(" + context + ")", () -> panel[0] = new LoginPanel(new DefaultDialogHost(SESSION, FeedbackSource.OTHER),
                    () -> say("panel finished"), context, 0L, "Sign in"));
            act("  LoginPanel submit code", () -> {
                JTextField field = need(find(need(panel[0]), JTextField.class));
                field.setText("123456");
                for (KeyListener l : field.getKeyListeners()) l.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            });
            act("  LoginPanel.dispose", () -> need(panel[0]).dispose());
        }
        run("new LoginPanel(null title)", () -> new LoginPanel(new DefaultDialogHost(SESSION, FeedbackSource.OTHER), () -> { }, EapContext.SimpleLoginContext, 0L, null));

        ErrorDialogs dialogs = new ErrorDialogs(PAGES);
        CacheValue extended = new ExtendedLicense(new Date(), "Ada Lovelace", false,
                request -> request instanceof DateRequest ? new Date(System.currentTimeMillis() + 86_400_000L) : Boolean.TRUE, "check-1");
        for (AssetId a : new AssetId[]{PRODUCT, null}) {
            String on = "(" + (a == null ? null : a.getId()) + ")";
            act("ErrorDialogs.showErrorDialog" + on, () -> dialogs.showErrorDialog(a));
            act("ErrorDialogs.showExceptionDialog" + on, () -> dialogs.showExceptionDialog(a, new CacheException("cache unreadable", null)));
            run("ErrorDialogs.collectReportLines" + on + " CacheValue", () -> dialogs.collectReportLines(a, a == null ? null : new CacheValue(new Date(), "Ada Lovelace", false)));
            run("ErrorDialogs.collectReportLines" + on + " ExtendedLicense", () -> dialogs.collectReportLines(a, extended));
            run("ErrorDialogs.confirmOpenUrl" + on, () -> dialogs.confirmOpenUrl(a, true, false));
            run("ErrorDialogs.showOpenUrlDialog" + on, () -> dialogs.showOpenUrlDialog(a, true, true));
            act("ErrorDialogs.showBrowseDialog" + on, () -> dialogs.showBrowseDialog(a, true, false));
            run("ErrorDialogs.getLinkCaption" + on, () -> dialogs.getLinkCaption(a, true));
            run("ErrorDialogs.getLinkUrl" + on, () -> dialogs.getLinkUrl(a, true));
        }

        act("NotificationUtil.postNotification(text)", () -> postNotification("Licence", (char) 0, (char) 0,
                "Your licence was renewed.", 0, NotificationType.INFORMATION));
        act("NotificationUtil.postNotification(document)", () -> postNotification("Licence", (char) 0, (char) 0,
                "<notification><title>Licence</title><content>Renew now</content><type>WARN</type></notification>", 0, NotificationType.WARNING));
        act("NotificationUtil.postNotification(null)", () -> postNotification(null, (char) 0, (char) 0, null, 0, NotificationType.ERROR));
        act("NotificationUtil.runWhenAppReady", () -> runWhenAppReady(app -> say("ready: " + app)));
        act("NotificationUtil.runWhenAppReady(null)", () -> runWhenAppReady(null));
        act("NotificationUtil.scheduleLater", () -> scheduleLater(account -> say("account: " + account), () -> { }));
        act("NotificationUtil.scheduleLater(null)", () -> scheduleLater(null, null));
        act("NotificationUtil.runWhenReady, then the host starts", () -> {
            runWhenReady(() -> say("task ran on start"), 0L);
            ApplicationManager.getApplication().getMessageBus().syncPublisher(AppLifecycleListener.TOPIC).appStarted();
        });
        act("NotificationUtil.runWhenReady(null)", () -> runWhenReady(null, 0L));
        act("NotificationUtil.runAsync", () -> runAsync((char) 0, () -> say("async ran"), (char) 0, 0));
        act("NotificationUtil.runAsync(null)", () -> runAsync((char) 0, null, (char) 0, 0));
        run("NotificationUtil.invokeAndWaitSafely", () -> invokeAndWaitSafely(0L, () -> say("ran on EDT")));
        run("NotificationUtil.invokeAndWaitSafely(null)", () -> invokeAndWaitSafely(0L, null));
        act("NotificationUtil.applyFocusTraversalKeys", () -> applyFocusTraversalKeys(new JTextArea(), 0L));
        act("NotificationUtil.applyFocusTraversalKeys(null)", () -> applyFocusTraversalKeys(null, 0L));

        // PluginListCellRenderer: the plug-ins row, a licensed product and a null entry rendered in a list
        PluginListCellRenderer[] renderer = new PluginListCellRenderer[1];
        run("new PluginListCellRenderer", () -> renderer[0] = new PluginListCellRenderer(CONTEXT, 0L));
        JList<AssetId> list = new JList<>(new AssetId[]{ListEntries.PLUGINS, PRODUCT, null});
        for (int i = 0; i < 3; i++) {
            int index = i;
            run("  render " + (i < 2 ? list.getModel().getElementAt(i).getId() : null), () -> need(renderer[0]).getListCellRendererComponent(list, list.getModel().getElementAt(index), index, index == 1, false));
        }

        TrialActivator[] trial = new TrialActivator[1];
        run("new TrialActivator", () -> trial[0] = new TrialActivator(CONTEXT, TRACKER, () -> say("trial activated")));
        run("new TrialActivator(null context)", () -> new TrialActivator(null, TRACKER, () -> { }));
        run("  TrialActivator.buildActions", () -> need(trial[0]).buildActions(0L));
        act("  TrialActivator.startTrial", () -> need(trial[0]).startTrial(() -> { }, () -> { }, 0L));
        act("  TrialActivator.openTrialLink", () -> need(trial[0]).openTrialLink((char) 0, (char) 0, 0));
        act("  TrialActivator.addListener", () -> need(trial[0]).addListener((char) 0, (char) 0, 0, m -> say(m)));

        run("Entities.escape", () -> entities("escape", "<a href=\"x\">Café & Zoë</a>", 0L));
        run("Entities.unescape", () -> entities("unescape", "&lt;b&gt;Caf&#233; &amp; Zo&#235;&lt;/b&gt;"));
        run("Entities.escape(null)", () -> entities("escape", null, 0L));

        // CertificateVerifier: a leaf checked against its root, both made for the run, no CRLs
        byte[][] certs = certificates();
        System.out.println("(certificates made: root " + certs[0].length + " bytes, leaf " + certs[1].length + " bytes)");
        CertificateVerifier verifier = new CertificateVerifier(new CertificateData(certs[0], new byte[0]));
        run("CertificateVerifier.verify", () -> verifier.verify((char) 0, certs[1], List.of(), (char) 0, 0, true));
        run("CertificateVerifier.verify(empty leaf)", () -> verifier.verify((char) 0, new byte[0], List.of(), (char) 0, 0, true));

        // Pkcs1Cipher over an RSA engine: a block padded and encrypted with the public key, decrypted with the private one
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        BigInteger n = ((RSAPublicKey) pair.getPublic()).getModulus();
        run("Pkcs1Cipher encrypt, decrypt", () -> {
            Pkcs1Cipher cipher = new Pkcs1Cipher(0L, rsaEngine());
            cipher.init(true, 0L, new RsaKeyParams(false, n, 0L, ((RSAPublicKey) pair.getPublic()).getPublicExponent()));
            byte[] sealed = cipher.doFinal("a block".getBytes(), 0L, 0, 7);
            cipher = new Pkcs1Cipher(0L, rsaEngine());
            cipher.init(false, 0L, new RsaKeyParams(true, n, 0L, ((RSAPrivateKey) pair.getPrivate()).getPrivateExponent()));
            return new String(cipher.doFinal(sealed, 0L, 0, sealed.length));
        });
        act("Pkcs1Cipher.init(null)", () -> new Pkcs1Cipher(0L, rsaEngine()).init(true, 0L, null));

        // ResultMarkerC: a licence token; the check stays in force
        Date issued = new Date();
        Date expires = new Date(issued.getTime() + 30L * 86_400_000L);
        run("new ResultMarkerC(token)", () -> new ResultMarkerC("PX-LICENCE-TOKEN-1", "PX", expires, issued).isValid());
        run("new ResultMarkerC(null token)", () -> new ResultMarkerC(null, "PX", expires, issued));
        System.exit(0);
    }
}
