/*
 * Client-side bank screen over a container handler. Each init clears the text fields and builds
 * the widgets of the active tab: counter deposit and withdraw buttons, or the code-change form,
 * plus a Close button. It then sends a Request payload. The handler supplies every displayed value
 * (stored amount, cap, tier, card mode, remaining allowance, samples, history, whether a code is
 * set), and onDataSynced rebuilds when card mode or the code state no longer match what was built.
 * Clicks become Action or SetCode payloads, and the selected tab is static, so it carries over to
 * the next screen opened.
 */
package com.ralvirel.cobblebank;

import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_465;

/** GUI de la banque : guichet, graphique, historique et code, en quatre onglets. */
public class BankScreen extends class_465<BankScreenHandler> {

    /**
     * Integer formatter with French digit grouping, used for every full-length amount on screen
     * and in history rows.
     */
    private static final NumberFormat FMT = NumberFormat.getIntegerInstance(Locale.FRANCE);
    /**
     * Thresholds for shortBig, kept as BigInteger so amounts beyond long range still compare
     * correctly.
     */
    private static final BigInteger THOUSAND = BigInteger.valueOf(1_000L);
    private static final BigInteger MILLION = BigInteger.valueOf(1_000_000L);
    private static final BigInteger BILLION = BigInteger.valueOf(1_000_000_000L);

    /**
     * Index-aligned with PRESET_LABELS; each operation row gets one button per preset plus an
     * "all" button in a fifth column.
     */
    private static final long[] PRESETS = {1_000L, 10_000L, 100_000L, 1_000_000L};
    private static final String[] PRESET_LABELS = {"1k", "10k", "100k", "1M"};
    /**
     * Order must match the key array in buildTabs, because a tab button's index is stored directly
     * into currentTab.
     */
    private static final int TAB_BANK = 0, TAB_GRAPH = 1, TAB_HISTORY = 2, TAB_CODE = 3;

    /**
     * Static, so the chosen tab survives closing and reopening the screen; init forces it back to
     * TAB_BANK in card mode.
     */
    private static int currentTab = TAB_BANK;

    // Palette
    private static final int C_PANEL = 0xF0121212;
    private static final int C_HEADER = 0xFF2B2410;
    private static final int C_CARD = 0xFF1D1D1D;
    private static final int C_CARD_BORDER = 0xFF454545;
    private static final int C_SEP = 0xFF333333;
    /**
     * Translucent white, blended over the panel to shade every other history row.
     */
    private static final int C_ROW_ALT = 0x22FFFFFF;
    private static final int C_BAR = 0xFF1F4E79;
    private static final int C_BAR_TOP = 0xFF2E6DA4;
    private static final int C_TREND = 0xFF54C6EB;
    private static final int C_AXIS = 0xFF202830;

    /**
     * The four fields are nulled and recreated on each init and stay null on tabs that don't build
     * them, which is why sendCustom and sendAction null-check them.
     */
    private class_342 amountField;
    /**
     * Built only on the bank tab when the handler reports a code; onDataSynced compares its
     * non-null state with clientHasCode to detect a change.
     */
    private class_342 pinField;
    private class_342 newCodeField;
    private class_342 currentCodeField;
    /**
     * Index of the first visible history row; the wheel can push it out of range, and
     * renderHistory clamps it each frame.
     */
    private int historyScroll = 0;
    /**
     * Two-click guard for withdraw-all: armed by the first click, cleared by any sendAction or tab
     * switch.
     */
    private boolean confirmWithdrawAll = false;
    /**
     * Card mode as it was when the widgets were last built, checked against the handler in
     * onDataSynced.
     */
    private boolean builtCardMode;

    public BankScreen(BankScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // Panel size of 256 by 222, which init and both render passes use to centre the panel.
        this.field_2792 = 256;
        this.field_2779 = 222;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Cleared before rebuilding so references to the previous build's widgets don't linger
        // when the new tab doesn't create them.
        amountField = null;
        pinField = null;
        newCodeField = null;
        currentCodeField = null;
        // Centres the panel; on a 427-wide screen x = (427 - 256) / 2 = 85.
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;

        builtCardMode = this.field_2797.isCardMode();
        // Le terminal n'a qu'une vue « retrait » : pas d'onglets.
        if (builtCardMode) currentTab = TAB_BANK;
        if (!builtCardMode) buildTabs(x, y);

        // Graph and history tabs add no widgets; they are drawn entirely in render.
        switch (currentTab) {
            case TAB_BANK -> buildBankTab(x, y);
            case TAB_CODE -> buildCodeTab(x, y);
            default -> { }
        }

        // Fermer — toujours visible.
        this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("gui.cobblebank.close"), b -> this.method_25419())
                .method_46434(x + this.field_2792 / 2 - 50, y + this.field_2779 - 22, 100, 18).method_46431());
        // Sent on every init, including rebuilds triggered by tab clicks, confirmations and
        // resyncs.
        ClientPlayNetworking.send(new Payloads.Request());
    }

    private void buildTabs(int x, int y) {
        String[] keys = {"gui.cobblebank.tab.bank", "gui.cobblebank.tab.graph",
                "gui.cobblebank.tab.history", "gui.cobblebank.tab.code"};
        // (256 - 16) / 4 = 60 per tab, each drawn 58 wide, leaving a 2-pixel gap.
        int bw = (this.field_2792 - 16) / 4;
        for (int i = 0; i < keys.length; i++) {
            // Copy of i so the click lambda captures a fixed tab index.
            final int tab = i;
            // The active tab is shown in gold bold, the others in grey.
            class_2561 label = class_2561.method_43470(i == currentTab ? "§6§l" : "§7").method_10852(class_2561.method_43471(keys[i]));
            class_4185 b = class_4185.method_46430(label, btn -> {
                currentTab = tab;
                historyScroll = 0;
                confirmWithdrawAll = false;
                // Rebuild so the new tab's widgets replace the old ones.
                this.method_41843();
            }).method_46434(x + 8 + i * bw, y + 24, bw - 2, 16).method_46431();
            // The active tab's button is disabled, so clicking it again does nothing.
            b.field_22763 = i != currentTab;
            this.method_37063(b);
        }
    }

    private void buildBankTab(int x, int y) {
        int cols = PRESETS.length + 1;
        // Five columns: (256 - 16) / 5 = 48 per button, so the "all" column starts at x + 8 + 4 *
        // 48 = x + 200.
        int pw = (this.field_2792 - 16) / cols;
        // Read from the handler again; within one init this matches builtCardMode.
        boolean card = this.field_2797.isCardMode();
        int toutX = x + 8 + PRESETS.length * pw;

        // Guichet uniquement (le terminal n'a que le retrait).
        if (!card) {
            for (int i = 0; i < PRESETS.length; i++) {
                long val = PRESETS[i];
                this.method_37063(class_4185.method_46430(class_2561.method_43470("§a" + PRESET_LABELS[i]),
                        b -> sendAction(BigInteger.valueOf(val), true)).method_46434(x + 8 + i * pw, y + 96, pw - 2, 16).method_46431());
            }
            // Deposit-all sends the player's wallet balance, not the bank's stored amount.
            this.method_37063(class_4185.method_46430(class_2561.method_43470("§2§l").method_10852(class_2561.method_43471("gui.cobblebank.all")),
                    b -> sendAction(playerBalance(), true)).method_46434(toutX, y + 96, pw - 2, 16).method_46431());
        }

        // — Retirer (rouge)
        for (int i = 0; i < PRESETS.length; i++) {
            long val = PRESETS[i];
            this.method_37063(class_4185.method_46430(class_2561.method_43470("§c" + PRESET_LABELS[i]),
                    b -> sendAction(BigInteger.valueOf(val), false)).method_46434(x + 8 + i * pw, y + 130, pw - 2, 16).method_46431());
        }
        // While armed, the label switches to the "sure" text; withdrawAllClicked decides between
        // arming and sending.
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("§4§l").method_10852(class_2561.method_43471(confirmWithdrawAll ? "gui.cobblebank.sure" : "gui.cobblebank.all")),
                b -> withdrawAllClicked()).method_46434(toutX, y + 130, pw - 2, 16).method_46431());

        // — Montant personnalisé
        amountField = new class_342(this.field_22793, x + 8, y + 156, 132, 16, class_2561.method_43471("gui.cobblebank.amount"));
        // Accepts zero to eighteen digits, empty included, so any text parses as a non-negative
        // value that fits in a long; "0" passes here but sendAction drops it.
        amountField.method_1890(s -> s.matches("\\d{0,18}"));
        amountField.method_47404(class_2561.method_43470("§8").method_10852(class_2561.method_43471("gui.cobblebank.amount_placeholder")));
        this.method_37063(amountField);
        // The counter gets separate deposit and withdraw buttons; card mode gets one wider
        // withdraw button.
        if (!card) {
            this.method_37063(class_4185.method_46430(class_2561.method_43470("§a+"), b -> sendCustom(true))
                    .method_46434(x + 144, y + 156, 48, 16).method_46431());
            this.method_37063(class_4185.method_46430(class_2561.method_43470("§c-"), b -> sendCustom(false))
                    .method_46434(x + 196, y + 156, 48, 16).method_46431());
        } else {
            this.method_37063(class_4185.method_46430(
                            class_2561.method_43470("§c").method_10852(class_2561.method_43471("gui.cobblebank.withdraw")), b -> sendCustom(false))
                    .method_46434(x + 144, y + 156, 100, 16).method_46431());
        }

        // — Code (si défini)
        if (this.field_2797.clientHasCode()) {
            // Only when a code is set; its text goes with every Action from this tab.
            pinField = new class_342(this.field_22793, x + 8, y + 176, 236, 16, class_2561.method_43471("gui.cobblebank.code"));
            pinField.method_47404(class_2561.method_43470("§8").method_10852(class_2561.method_43471("gui.cobblebank.code_required")));
            this.method_37063(pinField);
        }
    }

    /**
     * Lays out the new-code and current-code fields and an apply button that sends both, trimmed,
     * as a SetCode payload; empty text is sent as an empty string.
     */
    private void buildCodeTab(int x, int y) {
        newCodeField = new class_342(this.field_22793, x + 12, y + 66, this.field_2792 - 24, 16,
                class_2561.method_43471("gui.cobblebank.code_new"));
        newCodeField.method_47404(class_2561.method_43470("§8").method_10852(class_2561.method_43471("gui.cobblebank.code_new_placeholder")));
        this.method_37063(newCodeField);
        currentCodeField = new class_342(this.field_22793, x + 12, y + 100, this.field_2792 - 24, 16,
                class_2561.method_43471("gui.cobblebank.code_current"));
        currentCodeField.method_47404(class_2561.method_43470("§8").method_10852(class_2561.method_43471("gui.cobblebank.code_current_placeholder")));
        this.method_37063(currentCodeField);
        this.method_37063(class_4185.method_46430(
                        class_2561.method_43470("§6").method_10852(class_2561.method_43471("gui.cobblebank.apply")),
                        b -> ClientPlayNetworking.send(new Payloads.SetCode(newCodeField.method_1882().trim(), currentCodeField.method_1882().trim())))
                .method_46434(x + 12, y + 128, this.field_2792 - 24, 18).method_46431());
    }

    // — Envois —

    private void sendCustom(boolean deposit) {
        // Returns without sending when the field is missing or blank; a parse failure below is
        // also dropped silently.
        String txt = amountField != null ? amountField.method_1882().trim() : "";
        if (txt.isEmpty()) return;
        try {
            sendAction(new BigInteger(txt), deposit);
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * Reads the PIN, drops any withdraw-all confirmation, then sends positive amounts as a decimal
     * string with the deposit flag and code.
     */
    private void sendAction(BigInteger amount, boolean deposit) {
        // Read before the rebuild on the next line, which replaces pinField with a freshly created
        // field.
        String code = pinField != null ? pinField.method_1882().trim() : "";
        // Runs before the amount check, so even a rejected zero amount resets the "all" label.
        if (confirmWithdrawAll) { confirmWithdrawAll = false; this.method_41843(); } // « Tout » reprend son libellé
        // Zero or negative amounts are never sent, for example deposit-all with an empty wallet.
        if (amount.signum() <= 0) return;
        ClientPlayNetworking.send(new Payloads.Action(amount.toString(), deposit, code));
    }

    /**
     * The first click only arms the confirmation and rebuilds; the second withdraws the whole
     * stored amount as last synced.
     */
    private void withdrawAllClicked() {
        if (!confirmWithdrawAll) {
            confirmWithdrawAll = true;
            this.method_41843();
        } else {
            sendAction(this.field_2797.getClientStored(), false);
        }
    }

    /**
     * Wallet balance of the client player through CobbleDollarsApi; zero when there is no client
     * or player yet.
     */
    private BigInteger playerBalance() {
        return (this.field_22787 != null && this.field_22787.field_1724 != null)
                ? CobbleDollarsApi.get(this.field_22787.field_1724) : BigInteger.ZERO;
    }

    /** Appelé à la resynchronisation ; reconstruit l'écran si le mode carte ou l'état du code a changé. */
    public void onDataSynced() {
        // A card-mode change rebuilds whatever tab is open.
        if (builtCardMode != this.field_2797.isCardMode()) {
            this.method_41843();
            return;
        }
        // Si l'état « a un code » a changé, on reconstruit.
        if (currentTab == TAB_BANK && (pinField != null) != this.field_2797.clientHasCode()) {
            this.method_41843();
        }
    }

    // — Rendu —

    @Override
    protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        // Draws the dark panel, a 20-pixel header strip, and a border and header separator in the
        // tier colour.
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        int border = tierColor(this.field_2797.getClientTier());

        ctx.method_25294(x, y, x + field_2792, y + field_2779, C_PANEL);
        ctx.method_25294(x + 1, y + 1, x + field_2792 - 1, y + 20, C_HEADER);
        ctx.method_49601(x, y, field_2792, field_2779, border);
        ctx.method_25294(x + 1, y + 20, x + field_2792 - 1, y + 21, border);

        if (currentTab == TAB_BANK) {
            // Two side-by-side cards behind the stored-amount and wallet texts that renderBank
            // draws at the same offsets.
            card(ctx, x + 8, y + 46, 116, 30);
            card(ctx, x + 132, y + 46, 116, 30);
        }
    }

    private void card(class_332 ctx, int cx, int cy, int w, int h) {
        ctx.method_25294(cx, cy, cx + w, cy + h, C_CARD);
        ctx.method_49601(cx, cy, w, h, C_CARD_BORDER);
    }

    /**
     * Unknown tiers, including 0 and anything above 3, fall back to grey, just as tierKey falls
     * back to iron.
     */
    private static int tierColor(int tier) { return switch (tier) {
        case 3 -> 0xFF5A4E57;
        case 2 -> 0xFF4AEDD9;
        case 1 -> 0xFFB8860B;
        default -> 0xFFB0B0B0;
    }; }

    private static String tierKey(int tier) { return switch (tier) {
        case 3 -> "gui.cobblebank.tier_netherite";
        case 2 -> "gui.cobblebank.tier_diamond";
        case 1 -> "gui.cobblebank.tier_gold";
        default -> "gui.cobblebank.tier_iron";
    }; }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Super runs first so the text below is drawn over the panel and widgets.
        super.method_25394(ctx, mouseX, mouseY, delta);
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        int cx = x + field_2792 / 2;

        // Card mode swaps the title key; the tier name follows in grey brackets, and the title is
        // drawn in the tier colour.
        class_2561 title = class_2561.method_43470("§l").method_10852(class_2561.method_43471(this.field_2797.isCardMode()
                ? "gui.cobblebank.card_title" : "gui.cobblebank.title"))
                .method_10852(class_2561.method_43470(" §7[")).method_10852(class_2561.method_43471(tierKey(this.field_2797.getClientTier()))).method_10852(class_2561.method_43470("§7]"));
        ctx.method_27534(this.field_22793, title, cx, y + 7, tierColor(this.field_2797.getClientTier()));

        switch (currentTab) {
            case TAB_BANK -> renderBank(ctx, x, y);
            case TAB_GRAPH -> renderGraph(ctx, x, y);
            case TAB_HISTORY -> renderHistory(ctx, x, y);
            case TAB_CODE -> renderCode(ctx, x, y);
        }
    }

    private void renderBank(class_332 ctx, int x, int y) {
        ctx.method_27535(this.field_22793,
                class_2561.method_43470("§7").method_10852(class_2561.method_43471("gui.cobblebank.bank_label")), x + 14, y + 50, 0xAAAAAA);
        BigInteger cap = this.field_2797.getClientCap();
        // A null cap is shown as infinity; otherwise it is shortened, e.g. 2 500 000 becomes "2M"
        // because shortBig truncates.
        String capTxt = cap == null ? " §7/ §f∞" : " §7/ §f" + shortBig(cap);
        ctx.method_27535(this.field_22793, class_2561.method_43470("§6§l" + FMT.format(this.field_2797.getClientStored()) + capTxt), x + 14, y + 62, 0xFFD700);
        ctx.method_27535(this.field_22793,
                class_2561.method_43470("§7").method_10852(class_2561.method_43471("gui.cobblebank.your_balance")), x + 138, y + 50, 0xAAAAAA);
        ctx.method_27535(this.field_22793, class_2561.method_43470("§f§l" + FMT.format(playerBalance())), x + 138, y + 62, 0xFFFFFF);

        // Libellés d'opération.
        if (!this.field_2797.isCardMode()) {
            ctx.method_27535(this.field_22793,
                    class_2561.method_43470("§a> ").method_10852(class_2561.method_43471("gui.cobblebank.deposit")), x + 8, y + 86, 0x55FF55);
        } else {
            // A null remaining allowance is shown as unlimited.
            BigInteger rem = this.field_2797.getClientRemaining();
            class_2561 remText = rem == null
                    ? class_2561.method_43470("§8").method_10852(class_2561.method_43471("gui.cobblebank.card_unlimited"))
                    : class_2561.method_43470("§e").method_10852(class_2561.method_43469("gui.cobblebank.card_remaining", FMT.format(rem)));
            ctx.method_27535(this.field_22793, remText, x + 8, y + 86, 0xFFFFFF);
        }
        ctx.method_27535(this.field_22793,
                class_2561.method_43470("§c> ").method_10852(class_2561.method_43471("gui.cobblebank.withdraw")), x + 8, y + 120, 0xFF5555);
        // Warning placed beside the withdraw label while withdraw-all is armed.
        if (confirmWithdrawAll) {
            ctx.method_27535(this.field_22793,
                    class_2561.method_43470("§4§l").method_10852(class_2561.method_43471("gui.cobblebank.confirm_withdraw_all")), x + 62, y + 120, 0xFF5555);
        }
        // Separator between the preset rows and the custom amount field.
        ctx.method_25294(x + 8, y + 150, x + field_2792 - 8, y + 151, C_SEP);
    }

    // — Graphique —

    private void renderGraph(class_332 ctx, int x, int y) {
        List<Double> s = this.field_2797.getClientSamples();
        int gx = x + 34, gy = y + 48, gw = field_2792 - 46, gh = 112;
        // Fewer than two samples leave nothing to connect, so an empty frame and a message are
        // shown instead.
        if (s.size() < 2) {
            ctx.method_49601(gx, gy, gw, gh, C_CARD_BORDER);
            ctx.method_27534(this.field_22793,
                    class_2561.method_43470("§8").method_10852(class_2561.method_43471("gui.cobblebank.graph_not_enough")),
                    x + field_2792 / 2, gy + gh / 2, 0xAAAAAA);
            return;
        }
        // Resamples to at most 12 points spread evenly and always including the first and last;
        // with 30 samples, point i takes index round(i * 29 / 11), so point 1 takes 3 and point 11
        // takes 29. N is at least 2, so N - 1 is never zero.
        int N = Math.min(12, s.size());
        double[] vals = new double[N];
        for (int i = 0; i < N; i++) vals[i] = s.get((int) Math.round(i * (double) (s.size() - 1) / (N - 1))).doubleValue();

        double max = 0;
        for (double v : vals) max = Math.max(max, v);
        // An all-zero series would divide by zero, so max falls back to 1; top adds 15% headroom
        // above the tallest bar.
        if (max <= 0) max = 1;
        double top = max * 1.15;

        // Five gridlines from top down to zero, each labelled on the left with its value through
        // shortNum.
        for (int g = 0; g <= 4; g++) {
            int gyy = gy + (int) (gh * g / 4.0);
            ctx.method_25294(gx, gyy, gx + gw, gyy + 1, 0x1AFFFFFF);
            ctx.method_27535(this.field_22793, class_2561.method_43470("§8" + shortNum(top - top * g / 4.0)), x + 4, gyy - 3, 0x888888);
        }
        ctx.method_25294(gx, gy, gx + 1, gy + gh + 1, C_AXIS);
        ctx.method_25294(gx, gy + gh, gx + gw, gy + gh + 1, C_AXIS);

        // With gw = 256 - 46 = 210 and 12 points, a slot is 17.5 pixels and a bar max(3, 10) = 10
        // wide, centred in its slot.
        double slot = gw / (double) N;
        int barW = Math.max(3, (int) (slot * 0.6));
        int[] topX = new int[N];
        int[] topY = new int[N];
        for (int i = 0; i < N; i++) {
            int bx = gx + (int) (i * slot + (slot - barW) / 2) + 2;
            // Bar height is proportional to value over top, so the tallest bar fills about 1 /
            // 1.15 of the 112-pixel height.
            int bh = (int) (gh * (vals[i] / top));
            int by = gy + gh - bh;
            ctx.method_25294(bx, by, bx + barW, gy + gh, C_BAR);
            ctx.method_25294(bx, by, bx + barW, by + 2, C_BAR_TOP);
            topX[i] = bx + barW / 2;
            topY[i] = by;
        }
        // Tendance décalée au-dessus des barres.
        for (int i = 1; i < N; i++) drawThick(ctx, topX[i - 1], topY[i - 1] - 4, topX[i], topY[i] - 4, C_TREND);
        arrowHead(ctx, topX[N - 2], topY[N - 2] - 4, topX[N - 1], topY[N - 1] - 4, C_TREND);

        // Récap actuel.
        ctx.method_27535(this.field_22793,
                class_2561.method_43470("§6").method_10852(class_2561.method_43471("gui.cobblebank.current"))
                        .method_10852(class_2561.method_43470(" §f" + FMT.format(this.field_2797.getClientStored()))),
                gx + 2, gy + gh + 3, 0xFFFFFF);
    }

    /**
     * Thickens a line to three pixels by drawing it again one pixel above and below.
     */
    private static void drawThick(class_332 c, int x1, int y1, int x2, int y2, int color) {
        drawLine(c, x1, y1, x2, y2, color);
        drawLine(c, x1, y1 - 1, x2, y2 - 1, color);
        drawLine(c, x1, y1 + 1, x2, y2 + 1, color);
    }

    /**
     * Normalises the segment direction, steps 7 pixels back from the tip, and draws two strokes to
     * points 4 pixels either side along the perpendicular; a near-zero-length segment has no
     * direction, so nothing is drawn.
     */
    private static void arrowHead(class_332 c, int x1, int y1, int x2, int y2, int color) {
        double dx = x2 - x1, dy = y2 - y1;
        double len = Math.sqrt(dx * dx + dy * dy);
        if (len < 0.01) return;
        dx /= len; dy /= len;
        double px = -dy, py = dx;
        int l = 7, w = 4;
        int bx = (int) (x2 - dx * l), by = (int) (y2 - dy * l);
        drawThick(c, x2, y2, (int) (bx + px * w), (int) (by + py * w), color);
        drawThick(c, x2, y2, (int) (bx - px * w), (int) (by - py * w), color);
    }

    // — Historique —

    private static class_2561 formatHistory(Payloads.HistoryLine e) {
        BigInteger amt;
        try { amt = new BigInteger(e.amount()); } catch (NumberFormatException ex) { amt = BigInteger.ZERO; }
        String full = FMT.format(amt);
        return switch (e.type()) {
            case 0 -> class_2561.method_43470("§a+" + full + " §7" + e.player());
            case 1 -> class_2561.method_43470("§c-" + full + " §7" + e.player());
            default -> class_2561.method_43470("§e")
                    .method_10852(class_2561.method_43469("gui.cobblebank.history.interest", String.valueOf(e.time() / 24000L), shortBig(amt)))
                    .method_10852(class_2561.method_43470(" §7(" + full + ")"));
        };
    }

    /**
     * Truncates by integer division; the threshold test uses the absolute value, so negatives get
     * a suffix too, e.g. -1500 becomes "-1k".
     */
    private static String shortBig(BigInteger v) {
        BigInteger a = v.abs();
        if (a.compareTo(BILLION) >= 0) return v.divide(BILLION) + "G";
        if (a.compareTo(MILLION) >= 0) return v.divide(MILLION) + "M";
        if (a.compareTo(THOUSAND) >= 0) return v.divide(THOUSAND) + "k";
        return v.toString();
    }

    private void renderHistory(class_332 ctx, int x, int y) {
        // Draws up to 11 rows of 14 pixels starting at historyScroll, shading odd rows; an empty
        // list shows a placeholder instead.
        List<Payloads.HistoryLine> h = this.field_2797.getClientHistory();
        int listX = x + 10, listY = y + 46, rowH = 14, visible = 11;
        if (h.isEmpty()) {
            ctx.method_27535(this.field_22793,
                    class_2561.method_43470("§8").method_10852(class_2561.method_43471("gui.cobblebank.history_empty")), listX, listY, 0xAAAAAA);
            return;
        }
        int maxScroll = Math.max(0, h.size() - visible);
        // Clamped here rather than in the scroll handler; with 20 entries maxScroll is 9, so rows
        // 9 to 19 are the last page.
        historyScroll = Math.max(0, Math.min(historyScroll, maxScroll));
        for (int i = 0; i < visible && historyScroll + i < h.size(); i++) {
            int rowY = listY + i * rowH;
            if (i % 2 == 1) ctx.method_25294(listX - 2, rowY - 2, x + field_2792 - 8, rowY + rowH - 4, C_ROW_ALT);
            ctx.method_27535(this.field_22793, formatHistory(h.get(historyScroll + i)), listX, rowY, 0xFFFFFF);
        }
        // The scroll hint appears only when the entries don't all fit.
        if (h.size() > visible) {
            ctx.method_27535(this.field_22793,
                    class_2561.method_43470("§8").method_10852(class_2561.method_43471("gui.cobblebank.scroll")), x + field_2792 - 66, y + field_2779 - 34, 0x888888);
        }
    }

    // — Code —

    private void renderCode(class_332 ctx, int x, int y) {
        // Text only; the input fields and apply button come from buildCodeTab, positioned just
        // under these labels.
        class_2561 s = this.field_2797.clientHasCode()
                ? class_2561.method_43470("§a").method_10852(class_2561.method_43471("gui.cobblebank.code_active"))
                : class_2561.method_43470("§7").method_10852(class_2561.method_43471("gui.cobblebank.code_none"));
        ctx.method_27535(this.field_22793, s, x + 12, y + 48, 0xFFFFFF);
        ctx.method_27535(this.field_22793,
                class_2561.method_43470("§8").method_10852(class_2561.method_43471("gui.cobblebank.code_new_label")), x + 12, y + 56, 0x888888);
        ctx.method_27535(this.field_22793,
                class_2561.method_43470("§8").method_10852(class_2561.method_43471("gui.cobblebank.code_current_label")), x + 12, y + 90, 0x888888);
        ctx.method_27535(this.field_22793,
                class_2561.method_43470("§8").method_10852(class_2561.method_43471("gui.cobblebank.code_hint")), x + 12, y + 152, 0x888888);
    }

    // — Utilitaires —

    private static String shortNum(double v) {
        // Keeps one decimal by rounding at a tenth of the unit, e.g. 1 234 567 gives
        // round(12.34567) = 12, then 1.2M.
        double a = Math.abs(v);
        if (a >= 1_000_000_000) return (Math.round(v / 100_000_000.0) / 10.0) + "G";
        if (a >= 1_000_000) return (Math.round(v / 100_000.0) / 10.0) + "M";
        if (a >= 1_000) return (Math.round(v / 100.0) / 10.0) + "k";
        return String.valueOf(Math.round(v));
    }

    private static void drawLine(class_332 c, int x1, int y1, int x2, int y2, int color) {
        // Steps along the longer axis, one pixel per step, with integer interpolation on the
        // other; a zero-length line still draws its single pixel.
        int dx = Math.abs(x2 - x1), dy = Math.abs(y2 - y1);
        int steps = Math.max(dx, dy);
        if (steps == 0) { c.method_25294(x1, y1, x1 + 1, y1 + 1, color); return; }
        for (int i = 0; i <= steps; i++) {
            int px = x1 + (x2 - x1) * i / steps;
            int py = y1 + (y2 - y1) * i / steps;
            c.method_25294(px, py, px + 1, py + 1, color);
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        if (currentTab == TAB_HISTORY) {
            // One row per wheel notch whatever the delta's size; the event is consumed on the
            // history tab and the value is clamped at the next render.
            historyScroll -= (int) Math.signum(vertical);
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontal, vertical);
    }

    /**
     * Left empty so no default labels are drawn; all text goes through method_25394.
     */
    @Override
    protected void method_2388(class_332 ctx, int mouseX, int mouseY) {
        // Textes gérés dans method_25394() dans l'espace global de l'écran.
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while the bank screen is open.
        return false;
    }
}
