/*
 * Renders each AssetId in a Swing list as a row with a 40-pixel icon on the left and, on the
 * right, a bold display name above a status line, all wrapped in a selectable panel and, for some
 * rows, under a group header. The constructor starts loading plugin descriptors and feeds their
 * logos into a cache keyed by product code, which getPluginIcon later reads. Per-row state,
 * display name and the current asset come from the owning LicenseDialogContext. Layout positions,
 * captions and messages come from a lazily decoded string table, and many branches depend on flags
 * read from ExecutionGuard.
 */
package com.c.z.X.notifications;

import com.vendor.license.model.CacheValue;
import com.vendor.plugin.core.AssetId;
import com.app.core.common.EntityState;
import com.vendor.plugin.core.MessageFormatter;
import com.app.core.common.AuthContext;
import com.app.core.common.idle.ReflectionArgs;
import com.app.core.common.idle.RelationState;
import com.intellij.icons.AllIcons;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PluginListCellRenderer implements ListCellRenderer {
	/**
	 * Holds plugin logos by product code. The plugin-loading callback started in the constructor
	 * fills it, and getPluginIcon reads it. It is created empty before that load starts.
	 */
	private final Map<String, Icon> iconCache;
	/**
	 * The dialog context queried for each row's EntityState and display name, and for the current
	 * asset that isSeparatorItem compares against.
	 */
	private final LicenseDialogContext owner;

	/**
	 * Hands plugin descriptors to consumer, resolving every method it calls through ReflectionArgs
	 * with key l. When the branch flag is zero and PluginManagerCore reports plugins initialized,
	 * it passes the loaded plugins through one resolved static method and feeds the result to a
	 * resolved method on the consumer before returning. Otherwise it attaches the consumer to the
	 * future of enabled plugins, so the constructor's callback can run after the constructor has
	 * finished.
	 */
	private static void loadPlugins(long l, Consumer consumer) {
		try {
			int flag = ExecutionGuard.branchFlag();
			try {
				if (flag == 0 && PluginManagerCore.arePluginsInitialized()) {
					Object[] os = ReflectionArgs.of(PluginManagerCore.getPlugins());
					Method method = ReflectionArgs.resolve(-3147659526563483015L, l);
					Object o;
					try {
						o = method.invoke(null, os);
					} catch (InvocationTargetException e) {
						// Reflection wraps whatever the target throws in
						// InvocationTargetException. Rethrowing the target exception lets the real
						// cause reach the outer catch unchanged.
						throw e.getTargetException();
					}
					Object[] os1 = ReflectionArgs.of(o);
					Method method1 = ReflectionArgs.resolve(-3151747638378290912L, l);
					try {
						method1.invoke(consumer, os1);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					return;
				}
				// Plugins not loaded yet: deliver them on the EDT once available
				CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
				// The executor posts each completion task with SwingUtilities.invokeLater, so the
				// consumer's work runs on the event dispatch thread, the thread Swing uses to call
				// renderers.
				Object[] os = ReflectionArgs.of(consumer, (Executor) runnable -> SwingUtilities.invokeLater(runnable));
				Method method = ReflectionArgs.resolve(-3147541253279064817L, l);
				try {
					method.invoke(enabledPluginRawList, os);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			} catch (IllegalStateException e) {
				// IllegalStateException is rethrown as it is. The outer catch then passes it
				// through sneakyThrow, which also leaves it unchanged.
				throw passThrough(e);
			}
		} catch (Throwable thrown) {
			// Checked throwables from reflection, such as IllegalAccessException, can leave this
			// method without a throws clause.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Builds the renderer and starts filling the icon cache. seed is XORed with a constant to form
	 * the key that loadPlugins uses to resolve methods.
	 */
	public PluginListCellRenderer(LicenseDialogContext context, long seed) {
		long key = seed ^ 0x3b394d201209L;
		// The cache must exist before loadPlugins runs, because on the synchronous path the
		// callback already uses it during this constructor call.
		this.iconCache = new HashMap<>();
		loadPlugins(key, (Consumer<List>) list -> {
			try {
				long methodKey = 35923089184599L;
				int flag = ExecutionGuard.inversionFlag();
				Object[] os1 = ReflectionArgs.empty();
				// The list is walked through methods resolved under a fixed key: one returns an
				// Iterator, one returns a Boolean that decides whether to go on, and one yields
				// the next item, which is cast to a descriptor.
				Method iteratorMethod = ReflectionArgs.resolve(6299317344930538700L, methodKey);
				Iterator iterator;
				int iterating;
				try {
					iterator = (Iterator) iteratorMethod.invoke(list, os1);
					iterating = flag;
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				// The loop repeats only while the inversion flag read above is nonzero; with a
				// zero flag the body runs at most once. A false Boolean from the second resolved
				// method ends it in either case.
				do {
					Object[] os = ReflectionArgs.empty();
					Method method = ReflectionArgs.resolve(6303067985306238326L, methodKey);
					boolean booleanValue;
					try {
						booleanValue = (Boolean) method.invoke(iterator, os);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					if (!booleanValue) {
						break;
					}
					Object[] os2 = ReflectionArgs.empty();
					Method method1 = ReflectionArgs.resolve(6298007708950847896L, methodKey);
					Object o;
					try {
						o = method1.invoke(iterator, os2);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) o;
					// On the nonzero-flag path, descriptors without a product code are skipped,
					// because the product code is the cache key. continue jumps straight to the
					// loop condition.
					if (iterating != 0) {
						IdeaPluginDescriptor descriptor2 = descriptor;
						if (descriptor2.getProductCode() == null) {
							continue;
						}
					}
					// Logos are requested at 40x40, the same size as the application icon that
					// getPluginIcon loads for other rows.
					Icon icon = PluginLogoApi.getIcon(descriptor, 40, 40, null);
					Map map = this.iconCache;
					Object[] os3 = ReflectionArgs.of(descriptor.getProductCode(), icon);
					// The resolved method is invoked on the icon cache with the product code and
					// the icon as its two arguments.
					Method method2 = ReflectionArgs.resolve(6298078232971759671L, methodKey);
					try {
						method2.invoke(map, os3);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				} while (iterating != 0);
			} catch (Throwable thrown) {
				throw sneakyThrow(thrown);
			}
		});
		// owner is assigned only after loadPlugins, so the callback must not rely on it. The
		// callback shown uses only iconCache.
		this.owner = context;
	}

	/**
	 * Builds the component for one row. seed is XORed with different constants to form separate
	 * keys for the icon lookup, the status text, the named color and the header captions. The low
	 * 32 bits of seed itself key the layout positions and the accessible-name separator. With a
	 * zero branch flag, a row counts as disabled when it has no state, no cached value, or a value
	 * marked disabled. Disabled rows get a badge on their icon and a distinct status color.
	 */
	public Component createCell(JList list, AssetId assetMetadata, int index, boolean isSelected, boolean cellHasFocus, long seed) {
		long iconKey = seed ^ 0x3ca8cc4ec37eL;
		long statusKey = seed ^ 0xb1fa0cbef40L;
		// statusKey is split into its top 16 bits, next 16 bits and low 32 bits, which
		// getStatusText joins back into the same long. For example, 0x0001000200000003L splits
		// into 1, 2 and 3 and rebuilds to the same value.
		int statusKeyHigh = (int) (statusKey >>> 48);
		int statusKeyMid = (int) (statusKey << 16 >>> 48);
		int statusKeyLow = (int) (statusKey << 32 >>> 32);
		long colorKey = seed ^ 0x147afc95c06L;
		long headerKey = seed ^ 0x5b41727401baL;
		int headerKeyHigh = (int) (headerKey >>> 48);
		int headerKeyMid = (int) (headerKey << 16 >>> 48);
		int headerKeyLow = (int) (headerKey << 32 >>> 32);
		int flag = ExecutionGuard.branchFlag();
		JPanel panel = new JPanel(new BorderLayout());
		int state = flag;
		panel.setOpaque(false);
		Color color = UIUtil.getListForeground(isSelected, true);
		EntityState entityState = this.owner.stateOf(assetMetadata);
		CacheValue value = null;
		// With a zero flag, value is read only when the owner has a state for this asset, and it
		// stays null otherwise.
		if (state != 0 || entityState != null) {
			value = entityState.value();
		}
		boolean disabled = false;
		// With a zero flag, a missing value means disabled and otherwise the value's own disabled
		// bit decides. With a nonzero flag, the disabled bit is copied directly.
		if (state == 0 && value == null) {
			disabled = true;
		} else {
			boolean valueDisabled = value.isDisabled();
			if (state != 0) {
				disabled = valueDisabled;
			} else if (valueDisabled) {
				disabled = true;
			}
		}
		Icon icon = this.getPluginIcon(assetMetadata, disabled, iconKey);
		JLabel iconLabel = new JLabel(icon);
		// The empty border is 6 px above and below and 10 px left and right, scaled by JBUI.
		iconLabel.setBorder(JBUI.Borders.empty(6, 10));
		// The panel uses BorderLayout; the position string for the icon comes from the string
		// table, keyed by the low 32 bits of seed.
		panel.add(
				iconLabel,
				decodeString(-226882170 - 2330, -226882170 - -914, (int) seed));
		Box box = new JBBox(BoxLayout.Y_AXIS);
		// This glue and the glue added after the status label hold the name and status lines in
		// the vertical middle of the row.
		box.add(Box.createVerticalGlue());
		box.setBorder(JBUI.Borders.emptyRight(10));
		JLabel nameLabel = new JLabel(this.owner.displayName(assetMetadata));
		// The name is drawn at 13 points, bold, whatever the list font size.
		nameLabel.setFont(nameLabel.getFont().deriveFont(13.0f).deriveFont(Font.BOLD));
		nameLabel.setForeground(color);
		box.add(nameLabel);
		box.add(Box.createVerticalStrut(JBUI.scale(3)));
		JLabel statusLabel = new JLabel(this.getStatusText((char) statusKeyHigh, (char) statusKeyMid, statusKeyLow, assetMetadata));
		Color statusColor = color;
		// On the zero-flag path only disabled values change the color: pink while the row is
		// selected, and otherwise a theme color from getNamedColor. Enabled or missing values keep
		// the list foreground.
		if (state != 0 || value != null) {
			boolean highlight = value.isDisabled();
			if (state != 0 || highlight) {
				if (state == 0) {
					highlight = isSelected;
				}
				statusColor = highlight
						? PluginListCellRenderer.getHighlightColor()
						: PluginListCellRenderer.getNamedColor(colorKey);
			}
		}
		statusLabel.setForeground(statusColor);
		// The text box is added to the panel only on the zero-flag path; otherwise the row holds
		// just the icon.
		if (state == 0) {
			// Outside Windows the status line is one point smaller than the label's default font.
			if (!SystemInfo.isWindows) {
				Font font = statusLabel.getFont();
				statusLabel.setFont(font.deriveFont(font.getSize() - 1.0F));
			}
			box.add(statusLabel);
			box.add(Box.createVerticalGlue());
			panel.add(
					box,
					decodeString(-226882170 - 2329, 226882170 - 27824, (int) seed));
		}
		SelectablePanel selectablePanel = SelectablePanel.wrap(panel);
		// topInset starts at 1 for a selected row. On the zero-flag path it is reset to 0 once the
		// selection color, background and rounded arc are set, so no vertical inset is left around
		// the selection.
		int topInset = isSelected ? 1 : 0;
		if (state == 0) {
			if (topInset != 0) {
				selectablePanel
						.setSelectionColor(
								UIUtil
								.getListBackground(isSelected, true));
			}
			selectablePanel.setBackground(
					UIUtil.getListBackground());
			selectablePanel.setSelectionArc(
					JBUI.CurrentTheme.Popup.Selection.ARC.get());
			topInset = 0;
		}
		var jBInsets =
				JBUI.insets(
						topInset,
						JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET
								.get());
		// The same insets serve as selection insets and as an empty border, so the painted
		// selection and the content share the popup theme's left and right margin.
		selectablePanel.setSelectionInsets(jBInsets);
		selectablePanel.setBorder(JBUI.Borders.empty(jBInsets));
		Component cell = selectablePanel;
		// On the zero-flag path isSeparatorItem is true only for the asset equal to
		// owner.current(). The headers below set that asset apart from the others.
		boolean separator = this.isSeparatorItem(assetMetadata);
		// A header with a visible line goes on a matching row that starts a run, that is, either
		// the first row or a row whose predecessor does not match. Consecutive matching rows share
		// that one header.
		if (state == 0 && separator
				&& (index == 0
						|| !this.isSeparatorItem((AssetId) list.getModel().getElementAt(index - 1)))) {
			cell =
					PluginListCellRenderer.wrapWithHeader(
							(char) headerKeyHigh,
							list, selectablePanel,
							(char) headerKeyMid, headerKeyLow, MessageFormatter.message(decodeString(-226882170 - 2328, -226882170 - -18658, (int) seed), new Object[0]),
							false);
		} else {
			if (state == 0) {
				separator = this.isSeparatorItem(assetMetadata);
			}
			// On the zero-flag path a non-matching row gets a header without a line only at index
			// 0, when the list begins with such a row.
			if (!separator && (state != 0 || index == 0)) {
				cell =
						PluginListCellRenderer.wrapWithHeader(
								(char) headerKeyHigh,
								list, selectablePanel,
								(char) headerKeyMid, headerKeyLow, MessageFormatter.message(decodeString(-226882170 - 2327, -226882170 - -10886, (int) seed), new Object[0]),
								true);
			}
		}
		((JPanel) cell)
				.getAccessibleContext().setAccessibleName(
						AccessibleContextUtil
								.combineAccessibleStrings(nameLabel.getText(), decodeString(-226882170 - 2334, -226882170 - -13279, (int) seed), statusLabel.getText()));
		// When AuthContext.state() is nonzero, state + 1 is stored as the branch flag. This
		// happens after the cell is fully built, so it does not change the row being returned.
		if (AuthContext.state() != 0) {
			int next = state + 1;
			ExecutionGuard.setBranchFlag(next);
		}
		return cell;
	}

	/**
	 * Places a group header above the row: a GroupHeaderSeparator showing caption, with or without
	 * its rule line, inside an opaque box painted in the list background. The char and int parts
	 * are joined back into l, and its low 32 bits select the two BorderLayout positions from the
	 * string table.
	 */
	@NotNull
	private static JPanel wrapWithHeader(
			char keyHigh,
			JList list,
			@Nls SelectablePanel selectablePanel,
			char keyMid, int keyLow, @Nls String caption,
			boolean hideLine) {
		long l = (long) keyHigh << 48 |
				(long) keyMid << 48 >>> 16 |
				(long) keyLow << 32 >>> 32;
		Box box = new JBBox(BoxLayout.X_AXIS);
		box.setOpaque(true);
		box.setBackground(list.getBackground());
		// Insets are top 0, left 20, bottom 8 and right 0 around the caption.
		GroupHeaderSeparator groupHeaderSeparator =
				new GroupHeaderSeparator(
						new JBInsets(0, 20, 8, 0));
		groupHeaderSeparator.setCaption(caption);
		groupHeaderSeparator.setHideLine(hideLine);
		groupHeaderSeparator.setCaptionCentered(false);
		box.add(groupHeaderSeparator);
		JPanel groupPanel = new GroupPanel(new BorderLayout());
		groupPanel.add(
				selectablePanel,
				decodeString(-2146533390 - 31263, 2146533390 + 5092, (int) l));
		groupPanel.add(
				box,
				decodeString(-2146533390 - 31266, 2146533390 + 1291, (int) l));
		if (groupPanel == null) {
			PluginListCellRenderer.reportError(0);
		}
		return groupPanel;
	}

	/**
	 * With a zero inversion flag, returns whether the asset equals the owner's current asset, and
	 * a nonzero flag inverts that answer. createCell, getStatusText and getPluginIcon branch on it
	 * for headers, the no-value message and the icon source.
	 */
	private boolean isSeparatorItem(AssetId assetMetadata) {
		int flag = ExecutionGuard.inversionFlag();
		boolean equals = assetMetadata.equals(this.owner.current());
		if (flag != 0) {
			equals = !equals;
		}
		return equals;
	}

	/**
	 * Chooses the status line for an asset. The three key parts rebuild the long that createCell
	 * split, and its low 32 bits select message keys for MessageFormatter. The checks run in a
	 * fixed order. The PLUGINS entry is answered first, before any state lookup. On the zero-flag
	 * path a missing value comes next, then a disabled value, then a value with no date or of type
	 * RelationState. Only after those does a dated value get a message with its date in long
	 * format.
	 */
	@NlsContexts.Label
	private String getStatusText(
			char keyHigh,
			char keyMid,
			int keyLow,
			AssetId assetMetadata) {
		long l = (long) keyHigh << 48 |
				(long) keyMid << 48 >>> 16 |
				(long) keyLow << 32 >>> 32;
		int flag = ExecutionGuard.branchFlag();
		if (assetMetadata == ListEntries.PLUGINS) {
			// A single space instead of empty text keeps the label one text line tall, so the
			// PLUGINS row matches the height of the other rows.
			return " ";
		}
		EntityState entityState = this.owner.stateOf(assetMetadata);
		CacheValue value = null;
		if (flag != 0 || entityState != null) {
			value = entityState.value();
		}
		// Assets with no cached value get one of two messages, depending on whether they match the
		// owner's current asset.
		if (flag == 0 && value == null) {
			if (this.isSeparatorItem(assetMetadata)) {
				return MessageFormatter.message(decodeString(1387375950 + 15837, 1387375950 + 19059, (int) l), new Object[0]);
			}
			return MessageFormatter.message(decodeString(1387375950 + 15830, 1387375950 + 18693, (int) l), new Object[0]);
		}
		if (flag == 0 && value.isDisabled()) {
			return MessageFormatter.message(decodeString(1387375950 + 15831, -1387375950 - -5744, (int) l), new Object[0]);
		}
		Date date = value.getDate();
		if (date == null || value instanceof RelationState) {
			return MessageFormatter.message(decodeString(1387375950 + 15832, -1387375950 - -8400, (int) l), new Object[0]);
		}
		// The value's date is formatted with formatDateLong and passed as the message argument.
		return MessageFormatter.message(decodeString(1387375950 + 15833, -1387375950 - -4992, (int) l), NlsMessages.formatDateLong(date));
	}

	/**
	 * Returns the row icon, or null when none is available. On the zero-flag path the matching
	 * asset looks up its logo in iconCache by product code, and other assets use the 40 px
	 * application icon. The PLUGINS entry always gets the generic plugin logo, overriding either
	 * source. seed is the key for resolving the cache lookup method.
	 */
	private Icon getPluginIcon(AssetId assetMetadata, boolean disabled, long seed) {
		try {
			Object object;
			int flag = ExecutionGuard.branchFlag();
			if (flag != 0) {
				object = this;
			} else if (this.isSeparatorItem(assetMetadata)) {
				Map<String, Icon> map = this.iconCache;
				Object[] oArray = ReflectionArgs.of(assetMetadata.productCode());
				Method method = ReflectionArgs.resolve(4422757482978429490L, seed);
				try {
					object = method.invoke(map, oArray);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			} else {
				object = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
			}
			Icon icon = (Icon) object;
			if (assetMetadata == ListEntries.PLUGINS) {
				icon = AllIcons.Plugins.PluginLogo;
			}
			// A null icon leaves the label empty, and no disabled badge is built on top of
			// nothing.
			if (icon == null) {
				return null;
			}
			if (disabled) {
				// The icon has two layers: the base icon at constraint 0 (SwingConstants.CENTER)
				// and the disabled badge in layer 1 at constraint 6 (SwingConstants.SOUTH_WEST),
				// so the badge sits at the lower left.
				LayeredIcon layeredIcon = new LayeredIcon(2);
				layeredIcon.setIcon(icon, 0, 0);
				layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
				icon = layeredIcon;
			}
			return icon;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Returns the theme color registered under a key from the string table. If the theme has none,
	 * it falls back to 0xC7222D (decimal 13050413) in light themes and DarculaColors.RED in dark
	 * ones. The low 32 bits of seed pick the key.
	 */
	@NotNull
	private static JBColor getNamedColor(long seed) {
		JBColor jBColor = JBColor.namedColor(decodeString(1572053580 - 18918, -1572053580 - -(char) -29078, (int) seed),
				new JBColor(new Color(13050413), DarculaColors.RED));
		if (jBColor == null) {
			PluginListCellRenderer.reportError(1);
		}
		return jBColor;
	}

	private static JBColor getHighlightColor() {
		return JBColor.PINK;
	}

	@Override
	public Component getListCellRendererComponent(
			JList list,
			Object assetMetadata,
			int index,
			boolean isSelected,
			boolean cellHasFocus
	) {
		// This is Swing's entry point. It forwards to createCell with one fixed seed, so every row
		// uses the same derived keys. The element must be an AssetId, or the cast throws
		// ClassCastException.
		return this.createCell(list, (AssetId) assetMetadata, index, isSelected, cellHasFocus, 0x664ae90c42c0L ^ 0x6f86e489bceeL);
	}

	/**
	 * Builds a message from a template and two arguments taken from the string table, then throws
	 * it as an IllegalStateException, so it never returns normally. The second argument is set
	 * from code (1, or anything else) only when the inversion flag is nonzero.
	 */
	private static void reportError(int code) {
		long l = 17827619076753L;
		int flag = ExecutionGuard.inversionFlag();
		String template = decodeString(790221030 - (char) -12280, -790221030 - -31989, (int) l);
		Object[] formatArgs = new Object[2];
		formatArgs[0] = decodeString(790221030 - (char) -12279, -790221030 - -(char) -27293, (int) l);
		if (flag != 0) {
			switch (code) {
				case 1:
					formatArgs[1] = decodeString(790221030 - (char) -12253, 790221030 - 22627, (int) l);
					break;
				default:
					formatArgs[1] = decodeString(790221030 - (char) -12278, 790221030 - 25721, (int) l);
					break;
			}
		}
		String message = String.format(template, formatArgs);
		throw new IllegalStateException(message);
	}

	/**
	 * Returns its argument unchanged, so a call site can be written as throw passThrough(e).
	 */
	private static IllegalStateException passThrough(
			IllegalStateException cause) {
		return cause;
	}

	// Rethrows a checked throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Type erasure makes this cast unchecked, so any Throwable, checked or not, is thrown as
		// it is. Since the method never returns normally, writing throw sneakyThrow(t) at call
		// sites only tells flow analysis that the branch ends there.
		throw (T) thrown;
	}

	// Lazily decodes and caches an entry of the string table.
	private static String decodeString(int offset, int mask, int key) {
		// The three inputs are folded into a 16-bit slot index. Callers must pass combinations
		// that land inside the 17-entry tables, or the array access throws.
		int index = (offset ^ key ^ 0xFFFFFA42) & 0xFFFF;
		// Each slot is decoded on first use and served from decodedStrings afterwards.
		if (
				decodedStrings[index] ==
						null) {
			char[] encoded =
					encodedStrings[index].toCharArray();
			int shift;
			// The low byte of the first encoded char selects a shift from a fixed table. Values 0
			// to 254 have their own cases, and 255 falls through to default.
			switch (encoded[0] & 0xFF) {
				case 0: {
					shift = 184;
					break;
				}
				case 1: {
					shift = 24;
					break;
				}
				case 2: {
					shift = 104;
					break;
				}
				case 3: {
					shift = 74;
					break;
				}
				case 4: {
					shift = 204;
					break;
				}
				case 5: {
					shift = 43;
					break;
				}
				case 6: {
					shift = 211;
					break;
				}
				case 7: {
					shift = 75;
					break;
				}
				case 8: {
					shift = 203;
					break;
				}
				case 9: {
					shift = 120;
					break;
				}
				case 10: {
					shift = 216;
					break;
				}
				case 11: {
					shift = 163;
					break;
				}
				case 12: {
					shift = 124;
					break;
				}
				case 13: {
					shift = 160;
					break;
				}
				case 14: {
					shift = 152;
					break;
				}
				case 15: {
					shift = 92;
					break;
				}
				case 16: {
					shift = 189;
					break;
				}
				case 17: {
					shift = 193;
					break;
				}
				case 18: {
					shift = 220;
					break;
				}
				case 19: {
					shift = 76;
					break;
				}
				case 20: {
					shift = 69;
					break;
				}
				case 21: {
					shift = 179;
					break;
				}
				case 22: {
					shift = 97;
					break;
				}
				case 23: {
					shift = 84;
					break;
				}
				case 24: {
					shift = 111;
					break;
				}
				case 25: {
					shift = 245;
					break;
				}
				case 26: {
					shift = 188;
					break;
				}
				case 27: {
					shift = 14;
					break;
				}
				case 28: {
					shift = 141;
					break;
				}
				case 29: {
					shift = 177;
					break;
				}
				case 30: {
					shift = 206;
					break;
				}
				case 31: {
					shift = 126;
					break;
				}
				case 32: {
					shift = 106;
					break;
				}
				case 33: {
					shift = 221;
					break;
				}
				case 34: {
					shift = 110;
					break;
				}
				case 35: {
					shift = 168;
					break;
				}
				case 36: {
					shift = 195;
					break;
				}
				case 37: {
					shift = 31;
					break;
				}
				case 38: {
					shift = 82;
					break;
				}
				case 39: {
					shift = 122;
					break;
				}
				case 40: {
					shift = 157;
					break;
				}
				case 41: {
					shift = 21;
					break;
				}
				case 42: {
					shift = 239;
					break;
				}
				case 43: {
					shift = 139;
					break;
				}
				case 44: {
					shift = 215;
					break;
				}
				case 45: {
					shift = 246;
					break;
				}
				case 46: {
					shift = 93;
					break;
				}
				case 47: {
					shift = 47;
					break;
				}
				case 48: {
					shift = 180;
					break;
				}
				case 49: {
					shift = 72;
					break;
				}
				case 50: {
					shift = 57;
					break;
				}
				case 51: {
					shift = 238;
					break;
				}
				case 52: {
					shift = 143;
					break;
				}
				case 53: {
					shift = 15;
					break;
				}
				case 54: {
					shift = 50;
					break;
				}
				case 55: {
					shift = 219;
					break;
				}
				case 56: {
					shift = 237;
					break;
				}
				case 57: {
					shift = 19;
					break;
				}
				case 58: {
					shift = 217;
					break;
				}
				case 59: {
					shift = 201;
					break;
				}
				case 60: {
					shift = 129;
					break;
				}
				case 61: {
					shift = 150;
					break;
				}
				case 62: {
					shift = 32;
					break;
				}
				case 63: {
					shift = 133;
					break;
				}
				case 64: {
					shift = 178;
					break;
				}
				case 65: {
					shift = 209;
					break;
				}
				case 66: {
					shift = 159;
					break;
				}
				case 67: {
					shift = 236;
					break;
				}
				case 68: {
					shift = 210;
					break;
				}
				case 69: {
					shift = 207;
					break;
				}
				case 70: {
					shift = 172;
					break;
				}
				case 71: {
					shift = 214;
					break;
				}
				case 72: {
					shift = 62;
					break;
				}
				case 73: {
					shift = 61;
					break;
				}
				case 74: {
					shift = 162;
					break;
				}
				case 75: {
					shift = 66;
					break;
				}
				case 76: {
					shift = 80;
					break;
				}
				case 77: {
					shift = 44;
					break;
				}
				case 78: {
					shift = 232;
					break;
				}
				case 79: {
					shift = 125;
					break;
				}
				case 80: {
					shift = 156;
					break;
				}
				case 81: {
					shift = 98;
					break;
				}
				case 82: {
					shift = 68;
					break;
				}
				case 83: {
					shift = 42;
					break;
				}
				case 84: {
					shift = 48;
					break;
				}
				case 85: {
					shift = 83;
					break;
				}
				case 86: {
					shift = 67;
					break;
				}
				case 87: {
					shift = 116;
					break;
				}
				case 88: {
					shift = 109;
					break;
				}
				case 89: {
					shift = 253;
					break;
				}
				case 90: {
					shift = 165;
					break;
				}
				case 91: {
					shift = 234;
					break;
				}
				case 92: {
					shift = 38;
					break;
				}
				case 93: {
					shift = 134;
					break;
				}
				case 94: {
					shift = 130;
					break;
				}
				case 95: {
					shift = 89;
					break;
				}
				case 96: {
					shift = 103;
					break;
				}
				case 97: {
					shift = 9;
					break;
				}
				case 98: {
					shift = 176;
					break;
				}
				case 99: {
					shift = 167;
					break;
				}
				case 100: {
					shift = 227;
					break;
				}
				case 101: {
					shift = 56;
					break;
				}
				case 102: {
					shift = 198;
					break;
				}
				case 103: {
					shift = 90;
					break;
				}
				case 104: {
					shift = 52;
					break;
				}
				case 105: {
					shift = 186;
					break;
				}
				case 106: {
					shift = 223;
					break;
				}
				case 107: {
					shift = 190;
					break;
				}
				case 108: {
					shift = 192;
					break;
				}
				case 109: {
					shift = 33;
					break;
				}
				case 110: {
					shift = 119;
					break;
				}
				case 111: {
					shift = 247;
					break;
				}
				case 112: {
					shift = 146;
					break;
				}
				case 113: {
					shift = 127;
					break;
				}
				case 114: {
					shift = 218;
					break;
				}
				case 115: {
					shift = 199;
					break;
				}
				case 116: {
					shift = 138;
					break;
				}
				case 117: {
					shift = 147;
					break;
				}
				case 118: {
					shift = 151;
					break;
				}
				case 119: {
					shift = 60;
					break;
				}
				case 120: {
					shift = 73;
					break;
				}
				case 121: {
					shift = 86;
					break;
				}
				case 122: {
					shift = 101;
					break;
				}
				case 123: {
					shift = 123;
					break;
				}
				case 124: {
					shift = 205;
					break;
				}
				case 125: {
					shift = 170;
					break;
				}
				case 126: {
					shift = 132;
					break;
				}
				case 127: {
					shift = 208;
					break;
				}
				case 128: {
					shift = 54;
					break;
				}
				case 129: {
					shift = 222;
					break;
				}
				case 130: {
					shift = 164;
					break;
				}
				case 131: {
					shift = 174;
					break;
				}
				case 132: {
					shift = 242;
					break;
				}
				case 133: {
					shift = 196;
					break;
				}
				case 134: {
					shift = 254;
					break;
				}
				case 135: {
					shift = 153;
					break;
				}
				case 136: {
					shift = 25;
					break;
				}
				case 137: {
					shift = 158;
					break;
				}
				case 138: {
					shift = 187;
					break;
				}
				case 139: {
					shift = 8;
					break;
				}
				case 140: {
					shift = 148;
					break;
				}
				case 141: {
					shift = 18;
					break;
				}
				case 142: {
					shift = 166;
					break;
				}
				case 143: {
					shift = 53;
					break;
				}
				case 144: {
					shift = 79;
					break;
				}
				case 145: {
					shift = 5;
					break;
				}
				case 146: {
					shift = 7;
					break;
				}
				case 147: {
					shift = 55;
					break;
				}
				case 148: {
					shift = 35;
					break;
				}
				case 149: {
					shift = 114;
					break;
				}
				case 150: {
					shift = 136;
					break;
				}
				case 151: {
					shift = 29;
					break;
				}
				case 152: {
					shift = 183;
					break;
				}
				case 153: {
					shift = 23;
					break;
				}
				case 154: {
					shift = 142;
					break;
				}
				case 155: {
					shift = 225;
					break;
				}
				case 156: {
					shift = 102;
					break;
				}
				case 157: {
					shift = 59;
					break;
				}
				case 158: {
					shift = 175;
					break;
				}
				case 159: {
					shift = 105;
					break;
				}
				case 160: {
					shift = 16;
					break;
				}
				case 161: {
					shift = 45;
					break;
				}
				case 162: {
					shift = 235;
					break;
				}
				case 163: {
					shift = 78;
					break;
				}
				case 164: {
					shift = 233;
					break;
				}
				case 165: {
					shift = 94;
					break;
				}
				case 166: {
					shift = 228;
					break;
				}
				case 167: {
					shift = 34;
					break;
				}
				case 168: {
					shift = 12;
					break;
				}
				case 169: {
					shift = 241;
					break;
				}
				case 170: {
					shift = 37;
					break;
				}
				case 171: {
					shift = 3;
					break;
				}
				case 172: {
					shift = 249;
					break;
				}
				case 173: {
					shift = 251;
					break;
				}
				case 174: {
					shift = 117;
					break;
				}
				case 175: {
					shift = 70;
					break;
				}
				case 176: {
					shift = 46;
					break;
				}
				case 177: {
					shift = 26;
					break;
				}
				case 178: {
					shift = 248;
					break;
				}
				case 179: {
					shift = 244;
					break;
				}
				case 180: {
					shift = 252;
					break;
				}
				case 181: {
					shift = 121;
					break;
				}
				case 182: {
					shift = 240;
					break;
				}
				case 183: {
					shift = 212;
					break;
				}
				case 184: {
					shift = 155;
					break;
				}
				case 185: {
					shift = 112;
					break;
				}
				case 186: {
					shift = 255;
					break;
				}
				case 187: {
					shift = 140;
					break;
				}
				case 188: {
					shift = 231;
					break;
				}
				case 189: {
					shift = 51;
					break;
				}
				case 190: {
					shift = 181;
					break;
				}
				case 191: {
					shift = 71;
					break;
				}
				case 192: {
					shift = 28;
					break;
				}
				case 193: {
					shift = 63;
					break;
				}
				case 194: {
					shift = 2;
					break;
				}
				case 195: {
					shift = 65;
					break;
				}
				case 196: {
					shift = 213;
					break;
				}
				case 197: {
					shift = 87;
					break;
				}
				case 198: {
					shift = 36;
					break;
				}
				case 199: {
					shift = 96;
					break;
				}
				case 200: {
					shift = 131;
					break;
				}
				case 201: {
					shift = 20;
					break;
				}
				case 202: {
					shift = 11;
					break;
				}
				case 203: {
					shift = 144;
					break;
				}
				case 204: {
					shift = 107;
					break;
				}
				case 205: {
					shift = 41;
					break;
				}
				case 206: {
					shift = 81;
					break;
				}
				case 207: {
					shift = 88;
					break;
				}
				case 208: {
					shift = 17;
					break;
				}
				case 209: {
					shift = 197;
					break;
				}
				case 210: {
					shift = 202;
					break;
				}
				case 211: {
					shift = 145;
					break;
				}
				case 212: {
					shift = 58;
					break;
				}
				case 213: {
					shift = 118;
					break;
				}
				case 214: {
					shift = 95;
					break;
				}
				case 215: {
					shift = 135;
					break;
				}
				case 216: {
					shift = 39;
					break;
				}
				case 217: {
					shift = 113;
					break;
				}
				case 218: {
					shift = 85;
					break;
				}
				case 219: {
					shift = 64;
					break;
				}
				case 220: {
					shift = 100;
					break;
				}
				case 221: {
					shift = 128;
					break;
				}
				case 222: {
					shift = 49;
					break;
				}
				case 223: {
					shift = 4;
					break;
				}
				case 224: {
					shift = 182;
					break;
				}
				case 225: {
					shift = 108;
					break;
				}
				case 226: {
					shift = 99;
					break;
				}
				case 227: {
					shift = 250;
					break;
				}
				case 228: {
					shift = 191;
					break;
				}
				case 229: {
					shift = 10;
					break;
				}
				case 230: {
					shift = 194;
					break;
				}
				case 231: {
					shift = 27;
					break;
				}
				case 232: {
					shift = 171;
					break;
				}
				case 233: {
					shift = 230;
					break;
				}
				case 234: {
					shift = 229;
					break;
				}
				case 235: {
					shift = 22;
					break;
				}
				case 236: {
					shift = 169;
					break;
				}
				case 237: {
					shift = 1;
					break;
				}
				case 238: {
					shift = 13;
					break;
				}
				case 239: {
					shift = 200;
					break;
				}
				case 240: {
					shift = 30;
					break;
				}
				case 241: {
					shift = 226;
					break;
				}
				case 242: {
					shift = 173;
					break;
				}
				case 243: {
					shift = 137;
					break;
				}
				case 244: {
					shift = 161;
					break;
				}
				case 245: {
					shift = 149;
					break;
				}
				case 246: {
					shift = 77;
					break;
				}
				case 247: {
					shift = 40;
					break;
				}
				case 248: {
					shift = 185;
					break;
				}
				case 249: {
					shift = 154;
					break;
				}
				case 250: {
					shift = 91;
					break;
				}
				case 251: {
					shift = 0;
					break;
				}
				case 252: {
					shift = 224;
					break;
				}
				case 253: {
					shift = 6;
					break;
				}
				case 254: {
					shift = 115;
					break;
				}
				default: {
					shift = 243;
				}
			}
			// mask ^ key gives the per-call seed. Its low byte and its second byte, each minus the
			// shift and wrapped into 0..255, start two independent keys. For example, a low byte
			// of 16 with shift 24 gives 16 - 24 = -8, which is corrected to 248.
			int seed = mask ^ key;
			int keyA = (seed & 0xFF) - shift;
			if (keyA < 0) {
				keyA += 256;
			}
			int keyB = ((seed & 0xFFFF) >>> 8) - shift;
			if (keyB < 0) {
				keyB += 256;
			}
			// Chars at even positions are XORed with keyA and chars at odd positions with keyB,
			// including position 0, whose encoded value already chose the shift. After each char,
			// its key is rotated right by 3 within 8 bits and XORed with the char just produced,
			// so each output depends on all earlier chars of the same parity.
			for (int i = 0; i < encoded.length; i++) {
				if (i % 2 == 0) {
					encoded[i] ^= keyA;
					// For example, keyA = 1 becomes (1 >>> 3 | 1 << 5) & 0xFF = 32 before the XOR
					// with the decoded char.
					keyA = ((keyA >>> 3 | keyA << 5) ^ encoded[i]) & 0xFF;
				} else {
					encoded[i] ^= keyB;
					keyB = ((keyB >>> 3 | keyB << 5) ^ encoded[i]) & 0xFF;
				}
			}
			// Interning lets equal decoded strings share one instance across the class.
			decodedStrings[index] = new String(encoded).intern();
		}
		return decodedStrings[index];
	}

	/**
	 * Encoded entries, one per slot, filled in order by the static initializer.
	 */
	private static final String[] encodedStrings;

	/**
	 * Decoded results in the same slots as encodedStrings, filled lazily by decodeString.
	 */
	private static final String[] decodedStrings;

	// Builds the string table from two length-prefixed, XOR-masked texts.
	static {
		// The loop splits each text into chunks. The first chunk has a fixed length, and each
		// later chunk's length is the char just after the previous chunk, which is skipped before
		// reading. Each chunk becomes the next entry of strings.
		String[] strings = new String[17];
		int count = 0;
		String text = "";
		int textLength = text.length();
		int chunkLength = 4;
		int idx = -1;
		boolean secondText = false;
		while (textLength > 0) {
			idx++;
			char[] chars = text.substring(idx, idx + chunkLength).toCharArray();
			int i = 0;
			do {
				// The mask cycles through seven values by position within the chunk and is
				// combined with 63 before the XOR. At position 0, for example, the effective mask
				// is 63 ^ 88 = 103.
				int mask = switch (i % 7) {
					case 0 -> 88;
					case 1 -> 126;
					case 2 -> 60;
					case 3 -> 48;
					case 4 -> 99;
					case 5 -> 107;
					default -> 72;
				};
				chars[i] = (char) (chars[i] ^ (63 ^ mask));
				i++;
			} while (i < chars.length);
			strings[count++] = new String(chars).intern();
			idx += chunkLength;
			if (idx < textLength) {
				chunkLength = text.charAt(idx);
				continue;
			}
			// When the first text is used up, the loop switches once to a second text whose first
			// chunk is 17 chars long. Finishing the second text ends the loop.
			if (secondText) {
				break;
			}
			text =
					"";
			textLength =
					text.length();
			chunkLength = 17;
			idx = -1;
			secondText = true;
		}
		encodedStrings = strings;
		// decodedStrings matches the 17 slots and starts all null, which decodeString reads as not
		// yet decoded.
		decodedStrings = new String[17];
	}
}
