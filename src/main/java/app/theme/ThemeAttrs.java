/*
 * Groups fixed tables and small helpers in one final class: integer arrays that each list
 * attribute ids, two sixteen-entry hex digit tables, and static methods that convert between byte
 * arrays and hex strings. The attribute arrays mix literal integers with R.attr constants from two
 * packages. The decoder reverses both encoders, so fromHex(toHexLower(b)) and
 * fromHex(toHexUpper(b)) both rebuild b. The class also implements ValueSupplier and
 * ObjectFactory: get() reads a value through ConfigFlags.instance, and create() hands out a new
 * empty LinkedHashMap. Every field is static final and set once during class initialization, and
 * no method here writes to any of them, so calls need no particular order.
 */
package app.theme;

import java.util.LinkedHashMap;

import config.ConfigFlags;
import config.ConfigReader;
import config.ConfigSource;

import supplier.ValueSupplier;

import factory.ObjectFactory;

/**
 * Instances carry no state of their own, so the shared instance below and any other instance give
 * identical results from get() and create().
 */
public final class ThemeAttrs implements ValueSupplier, ObjectFactory {
   /**
    * Each attribute array is read by position, so an entry's meaning to a caller is its index;
    * inserting or reordering entries shifts every later index. The final modifier fixes only the
    * reference: the elements stay writable, and every reader shares the same array object.
    */
   public static final int[] appBarLayoutAttrs = new int[]{16842964, 16843919, 16844096, com.karumi.dexter.R.attr.elevation, com.karumi.dexter.R.attr.expanded, com.karumi.dexter.R.attr.liftOnScroll, ixrezo.real.instrument.R.attr.liftOnScrollColor, ixrezo.real.instrument.R.attr.liftOnScrollTargetViewId, ixrezo.real.instrument.R.attr.statusBarForeground};
   public static final int[] appBarLayoutLayoutAttrs = new int[]{ixrezo.real.instrument.R.attr.layout_scrollEffect, com.karumi.dexter.R.attr.layout_scrollFlags, com.karumi.dexter.R.attr.layout_scrollInterpolator};
   public static final int[] bottomSheetBehaviorAttrs = new int[]{16843039, 16843040, 16843840, com.karumi.dexter.R.attr.backgroundTint, ixrezo.real.instrument.R.attr.behavior_draggable, ixrezo.real.instrument.R.attr.behavior_expandedOffset, com.karumi.dexter.R.attr.behavior_fitToContents, ixrezo.real.instrument.R.attr.behavior_halfExpandedRatio, com.karumi.dexter.R.attr.behavior_hideable, com.karumi.dexter.R.attr.behavior_peekHeight, ixrezo.real.instrument.R.attr.behavior_saveFlags, ixrezo.real.instrument.R.attr.behavior_significantVelocityThreshold, com.karumi.dexter.R.attr.behavior_skipCollapsed, ixrezo.real.instrument.R.attr.gestureInsetBottomIgnored, ixrezo.real.instrument.R.attr.marginLeftSystemWindowInsets, ixrezo.real.instrument.R.attr.marginRightSystemWindowInsets, ixrezo.real.instrument.R.attr.marginTopSystemWindowInsets, ixrezo.real.instrument.R.attr.paddingBottomSystemWindowInsets, ixrezo.real.instrument.R.attr.paddingLeftSystemWindowInsets, ixrezo.real.instrument.R.attr.paddingRightSystemWindowInsets, ixrezo.real.instrument.R.attr.paddingTopSystemWindowInsets, ixrezo.real.instrument.R.attr.shapeAppearance, ixrezo.real.instrument.R.attr.shapeAppearanceOverlay, ixrezo.real.instrument.R.attr.shouldRemoveExpandedCorners};
   public static final int[] chipAttrs = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, com.karumi.dexter.R.attr.checkedIcon, com.karumi.dexter.R.attr.checkedIconEnabled, ixrezo.real.instrument.R.attr.checkedIconTint, com.karumi.dexter.R.attr.checkedIconVisible, com.karumi.dexter.R.attr.chipBackgroundColor, com.karumi.dexter.R.attr.chipCornerRadius, com.karumi.dexter.R.attr.chipEndPadding, com.karumi.dexter.R.attr.chipIcon, com.karumi.dexter.R.attr.chipIconEnabled, com.karumi.dexter.R.attr.chipIconSize, com.karumi.dexter.R.attr.chipIconTint, com.karumi.dexter.R.attr.chipIconVisible, com.karumi.dexter.R.attr.chipMinHeight, ixrezo.real.instrument.R.attr.chipMinTouchTargetSize, com.karumi.dexter.R.attr.chipStartPadding, com.karumi.dexter.R.attr.chipStrokeColor, com.karumi.dexter.R.attr.chipStrokeWidth, ixrezo.real.instrument.R.attr.chipSurfaceColor, com.karumi.dexter.R.attr.closeIcon, com.karumi.dexter.R.attr.closeIconEnabled, com.karumi.dexter.R.attr.closeIconEndPadding, com.karumi.dexter.R.attr.closeIconSize, com.karumi.dexter.R.attr.closeIconStartPadding, com.karumi.dexter.R.attr.closeIconTint, com.karumi.dexter.R.attr.closeIconVisible, ixrezo.real.instrument.R.attr.ensureMinTouchTargetSize, com.karumi.dexter.R.attr.hideMotionSpec, com.karumi.dexter.R.attr.iconEndPadding, com.karumi.dexter.R.attr.iconStartPadding, com.karumi.dexter.R.attr.rippleColor, ixrezo.real.instrument.R.attr.shapeAppearance, ixrezo.real.instrument.R.attr.shapeAppearanceOverlay, com.karumi.dexter.R.attr.showMotionSpec, com.karumi.dexter.R.attr.textEndPadding, com.karumi.dexter.R.attr.textStartPadding};
   public static final int[] clockFaceAttrs = new int[]{ixrezo.real.instrument.R.attr.clockFaceBackgroundColor, ixrezo.real.instrument.R.attr.clockNumberTextColor};
   public static final int[] clockHandAttrs = new int[]{ixrezo.real.instrument.R.attr.clockHandColor, ixrezo.real.instrument.R.attr.materialCircleRadius, ixrezo.real.instrument.R.attr.selectorSize};
   public static final int[] collapsingToolbarLayoutAttrs = new int[]{com.karumi.dexter.R.attr.collapsedTitleGravity, com.karumi.dexter.R.attr.collapsedTitleTextAppearance, ixrezo.real.instrument.R.attr.collapsedTitleTextColor, com.karumi.dexter.R.attr.contentScrim, com.karumi.dexter.R.attr.expandedTitleGravity, com.karumi.dexter.R.attr.expandedTitleMargin, com.karumi.dexter.R.attr.expandedTitleMarginBottom, com.karumi.dexter.R.attr.expandedTitleMarginEnd, com.karumi.dexter.R.attr.expandedTitleMarginStart, com.karumi.dexter.R.attr.expandedTitleMarginTop, com.karumi.dexter.R.attr.expandedTitleTextAppearance, ixrezo.real.instrument.R.attr.expandedTitleTextColor, ixrezo.real.instrument.R.attr.extraMultilineHeightEnabled, ixrezo.real.instrument.R.attr.forceApplySystemWindowInsetTop, ixrezo.real.instrument.R.attr.maxLines, com.karumi.dexter.R.attr.scrimAnimationDuration, com.karumi.dexter.R.attr.scrimVisibleHeightTrigger, com.karumi.dexter.R.attr.statusBarScrim, com.karumi.dexter.R.attr.title, ixrezo.real.instrument.R.attr.titleCollapseMode, com.karumi.dexter.R.attr.titleEnabled, ixrezo.real.instrument.R.attr.titlePositionInterpolator, ixrezo.real.instrument.R.attr.titleTextEllipsize, com.karumi.dexter.R.attr.toolbarId};
   public static final int[] collapsingToolbarLayoutParamsAttrs = new int[]{com.karumi.dexter.R.attr.layout_collapseMode, com.karumi.dexter.R.attr.layout_collapseParallaxMultiplier};
   public static final int[] floatingActionButtonBehaviorAttrs = new int[]{com.karumi.dexter.R.attr.behavior_autoHide, ixrezo.real.instrument.R.attr.behavior_autoShrink};
   public static final int[] floatingActionButtonAttrs = new int[]{16842766, com.karumi.dexter.R.attr.backgroundTint, com.karumi.dexter.R.attr.backgroundTintMode, com.karumi.dexter.R.attr.borderWidth, com.karumi.dexter.R.attr.elevation, ixrezo.real.instrument.R.attr.ensureMinTouchTargetSize, com.karumi.dexter.R.attr.fabCustomSize, com.karumi.dexter.R.attr.fabSize, com.karumi.dexter.R.attr.hideMotionSpec, com.karumi.dexter.R.attr.hoveredFocusedTranslationZ, com.karumi.dexter.R.attr.maxImageSize, com.karumi.dexter.R.attr.pressedTranslationZ, com.karumi.dexter.R.attr.rippleColor, ixrezo.real.instrument.R.attr.shapeAppearance, ixrezo.real.instrument.R.attr.shapeAppearanceOverlay, com.karumi.dexter.R.attr.showMotionSpec, com.karumi.dexter.R.attr.useCompatPadding};
   /**
    * Holds only the first element of floatingActionButtonBehaviorAttrs, so its sole index 0
    * matches index 0 there.
    */
   public static final int[] fabBehaviorHideAttrs = new int[]{com.karumi.dexter.R.attr.behavior_autoHide};
   public static final int[] frameLayoutAttrs = new int[]{16843017, 16843264, com.karumi.dexter.R.attr.foregroundInsidePadding};
   public static final int[] simpleItemAttrs = new int[]{16843296, 16843916, ixrezo.real.instrument.R.attr.simpleItemLayout, ixrezo.real.instrument.R.attr.simpleItemSelectedColor, ixrezo.real.instrument.R.attr.simpleItemSelectedRippleColor, ixrezo.real.instrument.R.attr.simpleItems};
   public static final int[] materialButtonAttrs = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, com.karumi.dexter.R.attr.backgroundTint, com.karumi.dexter.R.attr.backgroundTintMode, com.karumi.dexter.R.attr.cornerRadius, com.karumi.dexter.R.attr.elevation, com.karumi.dexter.R.attr.icon, com.karumi.dexter.R.attr.iconGravity, com.karumi.dexter.R.attr.iconPadding, com.karumi.dexter.R.attr.iconSize, com.karumi.dexter.R.attr.iconTint, com.karumi.dexter.R.attr.iconTintMode, com.karumi.dexter.R.attr.rippleColor, ixrezo.real.instrument.R.attr.shapeAppearance, ixrezo.real.instrument.R.attr.shapeAppearanceOverlay, com.karumi.dexter.R.attr.strokeColor, com.karumi.dexter.R.attr.strokeWidth, ixrezo.real.instrument.R.attr.toggleCheckedStateOnClick};
   public static final int[] materialButtonToggleGroupAttrs = new int[]{16842766, ixrezo.real.instrument.R.attr.checkedButton, ixrezo.real.instrument.R.attr.selectionRequired, com.karumi.dexter.R.attr.singleSelection};
   public static final int[] materialCalendarAttrs = new int[]{16843277, ixrezo.real.instrument.R.attr.dayInvalidStyle, ixrezo.real.instrument.R.attr.daySelectedStyle, ixrezo.real.instrument.R.attr.dayStyle, ixrezo.real.instrument.R.attr.dayTodayStyle, ixrezo.real.instrument.R.attr.nestedScrollable, ixrezo.real.instrument.R.attr.rangeFillColor, ixrezo.real.instrument.R.attr.yearSelectedStyle, ixrezo.real.instrument.R.attr.yearStyle, ixrezo.real.instrument.R.attr.yearTodayStyle};
   public static final int[] navigationItemAttrs = new int[]{16843191, 16843192, 16843193, 16843194, ixrezo.real.instrument.R.attr.itemFillColor, ixrezo.real.instrument.R.attr.itemShapeAppearance, ixrezo.real.instrument.R.attr.itemShapeAppearanceOverlay, ixrezo.real.instrument.R.attr.itemStrokeColor, ixrezo.real.instrument.R.attr.itemStrokeWidth, com.karumi.dexter.R.attr.itemTextColor};
   public static final int[] materialCheckboxAttrs = new int[]{16843015, ixrezo.real.instrument.R.attr.buttonCompat, ixrezo.real.instrument.R.attr.buttonIcon, ixrezo.real.instrument.R.attr.buttonIconTint, ixrezo.real.instrument.R.attr.buttonIconTintMode, com.karumi.dexter.R.attr.buttonTint, ixrezo.real.instrument.R.attr.centerIfNoTextEnabled, ixrezo.real.instrument.R.attr.checkedState, ixrezo.real.instrument.R.attr.errorAccessibilityLabel, ixrezo.real.instrument.R.attr.errorShown, ixrezo.real.instrument.R.attr.useMaterialThemeColors};
   /**
    * Both entries also appear in materialCheckboxAttrs, but at indexes 5 and 10 there versus 0 and
    * 1 here, so an index taken from one array does not carry over to the other.
    */
   public static final int[] materialCheckBoxTintAttrs = new int[]{com.karumi.dexter.R.attr.buttonTint, ixrezo.real.instrument.R.attr.useMaterialThemeColors};
   /**
    * The same shapeAppearance and shapeAppearanceOverlay pair sits adjacent, shapeAppearance
    * first, in the bottom sheet, chip, floating action button, button, card, snackbar and text
    * input arrays as well.
    */
   public static final int[] shapeableImageViewAttrs = new int[]{ixrezo.real.instrument.R.attr.shapeAppearance, ixrezo.real.instrument.R.attr.shapeAppearanceOverlay};
   /**
    * Differs from lineHeightCompatAttrs only at index 0; indexes 1 and 2 hold the same ids in both
    * arrays.
    */
   public static final int[] lineHeightTextAttrs = new int[]{16843958, 16844159, com.karumi.dexter.R.attr.lineHeight};
   public static final int[] lineHeightCompatAttrs = new int[]{16842804, 16844159, com.karumi.dexter.R.attr.lineHeight};
   public static final int[] materialToolbarAttrs = new int[]{ixrezo.real.instrument.R.attr.logoAdjustViewBounds, ixrezo.real.instrument.R.attr.logoScaleType, ixrezo.real.instrument.R.attr.navigationIconTint, ixrezo.real.instrument.R.attr.subtitleCentered, ixrezo.real.instrument.R.attr.titleCentered};
   /**
    * Its single entry is also index 1 of clockHandAttrs.
    */
   public static final int[] materialCircleRadiusAttrs = new int[]{ixrezo.real.instrument.R.attr.materialCircleRadius};
   public static final int[] overlapTopAttrs = new int[]{com.karumi.dexter.R.attr.behavior_overlapTop};
   public static final int[] shapeAppearanceAttrs = new int[]{ixrezo.real.instrument.R.attr.cornerFamily, ixrezo.real.instrument.R.attr.cornerFamilyBottomLeft, ixrezo.real.instrument.R.attr.cornerFamilyBottomRight, ixrezo.real.instrument.R.attr.cornerFamilyTopLeft, ixrezo.real.instrument.R.attr.cornerFamilyTopRight, ixrezo.real.instrument.R.attr.cornerSize, ixrezo.real.instrument.R.attr.cornerSizeBottomLeft, ixrezo.real.instrument.R.attr.cornerSizeBottomRight, ixrezo.real.instrument.R.attr.cornerSizeTopLeft, ixrezo.real.instrument.R.attr.cornerSizeTopRight};
   /**
    * Starts with the same five entries as bottomSheetBehaviorAttrs, so indexes 0 to 4 refer to the
    * same ids in both arrays; the two diverge from index 5 on.
    */
   public static final int[] materialCardViewAttrs = new int[]{16843039, 16843040, 16843840, com.karumi.dexter.R.attr.backgroundTint, ixrezo.real.instrument.R.attr.behavior_draggable, ixrezo.real.instrument.R.attr.coplanarSiblingViewId, ixrezo.real.instrument.R.attr.shapeAppearance, ixrezo.real.instrument.R.attr.shapeAppearanceOverlay};
   public static final int[] snackbarAttrs = new int[]{16843039, ixrezo.real.instrument.R.attr.actionTextColorAlpha, ixrezo.real.instrument.R.attr.animationMode, ixrezo.real.instrument.R.attr.backgroundOverlayColorAlpha, com.karumi.dexter.R.attr.backgroundTint, com.karumi.dexter.R.attr.backgroundTintMode, com.karumi.dexter.R.attr.elevation, com.karumi.dexter.R.attr.maxActionInlineWidth, ixrezo.real.instrument.R.attr.shapeAppearance, ixrezo.real.instrument.R.attr.shapeAppearanceOverlay};
   public static final int[] textAppearanceAttrs = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, com.karumi.dexter.R.attr.fontFamily, com.karumi.dexter.R.attr.fontVariationSettings, com.karumi.dexter.R.attr.textAllCaps, ixrezo.real.instrument.R.attr.textLocale};
   public static final int[] textInputLayoutFocusAttrs = new int[]{ixrezo.real.instrument.R.attr.textInputLayoutFocusedRectEnabled};
   public static final int[] textInputLayoutAttrs = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, com.karumi.dexter.R.attr.boxBackgroundColor, com.karumi.dexter.R.attr.boxBackgroundMode, com.karumi.dexter.R.attr.boxCollapsedPaddingTop, com.karumi.dexter.R.attr.boxCornerRadiusBottomEnd, com.karumi.dexter.R.attr.boxCornerRadiusBottomStart, com.karumi.dexter.R.attr.boxCornerRadiusTopEnd, com.karumi.dexter.R.attr.boxCornerRadiusTopStart, com.karumi.dexter.R.attr.boxStrokeColor, ixrezo.real.instrument.R.attr.boxStrokeErrorColor, com.karumi.dexter.R.attr.boxStrokeWidth, ixrezo.real.instrument.R.attr.boxStrokeWidthFocused, com.karumi.dexter.R.attr.counterEnabled, com.karumi.dexter.R.attr.counterMaxLength, com.karumi.dexter.R.attr.counterOverflowTextAppearance, ixrezo.real.instrument.R.attr.counterOverflowTextColor, com.karumi.dexter.R.attr.counterTextAppearance, ixrezo.real.instrument.R.attr.counterTextColor, ixrezo.real.instrument.R.attr.endIconCheckable, ixrezo.real.instrument.R.attr.endIconContentDescription, ixrezo.real.instrument.R.attr.endIconDrawable, ixrezo.real.instrument.R.attr.endIconMinSize, ixrezo.real.instrument.R.attr.endIconMode, ixrezo.real.instrument.R.attr.endIconScaleType, ixrezo.real.instrument.R.attr.endIconTint, ixrezo.real.instrument.R.attr.endIconTintMode, ixrezo.real.instrument.R.attr.errorAccessibilityLiveRegion, ixrezo.real.instrument.R.attr.errorContentDescription, com.karumi.dexter.R.attr.errorEnabled, ixrezo.real.instrument.R.attr.errorIconDrawable, ixrezo.real.instrument.R.attr.errorIconTint, ixrezo.real.instrument.R.attr.errorIconTintMode, com.karumi.dexter.R.attr.errorTextAppearance, ixrezo.real.instrument.R.attr.errorTextColor, ixrezo.real.instrument.R.attr.expandedHintEnabled, com.karumi.dexter.R.attr.helperText, com.karumi.dexter.R.attr.helperTextEnabled, com.karumi.dexter.R.attr.helperTextTextAppearance, ixrezo.real.instrument.R.attr.helperTextTextColor, com.karumi.dexter.R.attr.hintAnimationEnabled, com.karumi.dexter.R.attr.hintEnabled, com.karumi.dexter.R.attr.hintTextAppearance, ixrezo.real.instrument.R.attr.hintTextColor, com.karumi.dexter.R.attr.passwordToggleContentDescription, com.karumi.dexter.R.attr.passwordToggleDrawable, com.karumi.dexter.R.attr.passwordToggleEnabled, com.karumi.dexter.R.attr.passwordToggleTint, com.karumi.dexter.R.attr.passwordToggleTintMode, ixrezo.real.instrument.R.attr.placeholderText, ixrezo.real.instrument.R.attr.placeholderTextAppearance, ixrezo.real.instrument.R.attr.placeholderTextColor, ixrezo.real.instrument.R.attr.prefixText, ixrezo.real.instrument.R.attr.prefixTextAppearance, ixrezo.real.instrument.R.attr.prefixTextColor, ixrezo.real.instrument.R.attr.shapeAppearance, ixrezo.real.instrument.R.attr.shapeAppearanceOverlay, ixrezo.real.instrument.R.attr.startIconCheckable, ixrezo.real.instrument.R.attr.startIconContentDescription, ixrezo.real.instrument.R.attr.startIconDrawable, ixrezo.real.instrument.R.attr.startIconMinSize, ixrezo.real.instrument.R.attr.startIconScaleType, ixrezo.real.instrument.R.attr.startIconTint, ixrezo.real.instrument.R.attr.startIconTintMode, ixrezo.real.instrument.R.attr.suffixText, ixrezo.real.instrument.R.attr.suffixTextAppearance, ixrezo.real.instrument.R.attr.suffixTextColor};
   public static final int[] themeEnforcementAttrs = new int[]{16842804, com.karumi.dexter.R.attr.enforceMaterialTheme, com.karumi.dexter.R.attr.enforceTextAppearance};
   /**
    * Indexed by a nibble value from 0 to 15, each slot holds that value's digit, so index 10 gives
    * 'A'. An index outside that range throws ArrayIndexOutOfBoundsException, which is why both
    * encoders reduce each byte to 4-bit pieces before the lookup.
    */
   public static final char[] upperHexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
   /**
    * Same layout as upperHexDigits; only indexes 10 to 15 differ, holding lowercase letters.
    */
   public static final char[] lowerHexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
   /**
    * configReader and configSource are assigned before instance, in the textual order of class
    * initialization; no method in this class reads them.
    */
   public static final ConfigReader configReader = new ConfigReader();
   public static final ConfigSource configSource = new ConfigSource();
   /**
    * Shared instance created during class initialization. ThemeAttrs has only the implicit
    * constructor, so creating it here runs no code that could observe the fields declared after
    * it.
    */
   public static final ThemeAttrs instance = new ThemeAttrs();
   public static final int[] fragmentAttrs = {16842755, 16842960, 16842961};
   /**
    * Equals fragmentAttrs without its middle entry, so index 1 here holds the same id as index 2
    * there.
    */
   public static final int[] fragmentContainerViewAttrs = {16842755, 16842961};

   @Override
   public Object get() {
      // The value is fetched from ConfigFlags.instance on every call rather than cached here, so
      // changes there show up on the next call. The (int) cast produces a primitive that is then
      // boxed to Integer for the Object return type; a numeric value wider than int would be
      // narrowed by that cast.
      return (int) ConfigFlags.instance.get().value();
   }

   // Encodes bytes as lowercase hex, two characters per byte.
   public static String toHexLower(byte[] bytes) {
      // A null array throws NullPointerException here; an empty array skips the loop and yields an
      // empty string.
      int length = bytes.length;
      // Each byte needs two digits, so three bytes give six chars. Above Integer.MAX_VALUE / 2
      // bytes the sum overflows to a negative number and the allocation throws
      // NegativeArraySizeException.
      char[] chars = new char[length + length];
      // charIndex is the write position in chars and advances by two per byte. It always equals
      // twice byteIndex at the top of the loop.
      int charIndex = 0;
      for (int byteIndex = 0; byteIndex < bytes.length; byteIndex++) {
         // The mask turns the sign-extended byte into 0 to 255; without it a negative byte would
         // make value >>> 4 an index far above 15 and the lookup would throw. Tracing -85 (0xAB):
         // value is 171, 171 >>> 4 is 10 giving 'a', and 171 & 0xf is 11 giving 'b', so the pair
         // written is "ab".
         int value = bytes[byteIndex] & 0xff;
         chars[charIndex++] = lowerHexDigits[value >>> 4];
         chars[charIndex++] = lowerHexDigits[value & 0xf];
      }
      // The array is completely filled by now because charIndex ends at exactly twice the byte
      // count.
      return new String(chars);
   }

   // Encodes bytes as uppercase hex, two characters per byte.
   public static String toHexUpper(byte[] bytes) {
      // A null array throws NullPointerException here; an empty array yields an empty string.
      int length = bytes.length;
      // Presized to the exact output length so appends never grow the buffer. The same overflow as
      // in toHexLower applies here, and a negative capacity makes the constructor throw
      // NegativeArraySizeException.
      StringBuilder builder = new StringBuilder(length + length);
      for (int i = 0; i < length; i++) {
         // The byte is sign-extended to int first, then & 0xf0 keeps only bits 4 to 7, so the
         // shift still yields 0 to 15. For -85 the int is 0xFFFFFFAB, the mask leaves 0xA0, and
         // shifting gives 10, which selects 'A'.
         builder.append(upperHexDigits[(bytes[i] & 0xf0) >>> 4]);
         // The low-nibble mask alone bounds the index to 0..15 whatever the sign; for -85 it gives
         // 11, so the pair appended is "AB".
         builder.append(upperHexDigits[bytes[i] & 0xf]);
      }
      return builder.toString();
   }

   /**
    * Decodes a hex string into bytes, two characters per byte. Integer.parseInt with radix 16
    * accepts both digit cases, so output from either encoder decodes. A null string throws
    * NullPointerException, and an empty string returns an empty array.
    */
   public static byte[] fromHex(String s) {
      int length = s.length();
      // Rejecting odd lengths first guarantees that every substring taken below has exactly two
      // characters; "abc" throws here before any allocation.
      if (length % 2 != 0) {
         throw new IllegalArgumentException("Hex string has odd number of characters");
      }
      byte[] bytes = new byte[length / 2];
      // i stays even, so i / 2 is the output index.
      for (int i = 0; i < length; i += 2) {
         // Two hex digits parse to 0 to 255, and the (byte) cast wraps values above 127 to
         // negatives: "ff" becomes 255 and then -1, which is the byte toHexLower encodes as "ff".
         // A pair containing a non-hex character makes parseInt throw NumberFormatException, and
         // the partly filled array is discarded.
         bytes[i / 2] = (byte) Integer.parseInt(s.substring(i, i + 2), 16);
      }
      return bytes;
   }

   @Override
   public Object create() {
      // Each call returns a new, empty map, so no two callers share one. LinkedHashMap iterates
      // its entries in insertion order.
      return new LinkedHashMap<>();
   }
}
