package com.ralvirel.cobblebank;

import net.minecraft.class_1792;

/** Pièce d'amélioration : fait passer une banque du tier précédent au tier cible. */
public class BankUpgradeItem extends class_1792 {
    private final CobbleBankConfig.Tier target;

    public BankUpgradeItem(class_1792.class_1793 settings, CobbleBankConfig.Tier target) {
        super(settings);
        this.target = target;
    }

    public CobbleBankConfig.Tier target() { return target; }

    /** Le tier requis sur la banque pour accepter cette pièce. */
    public CobbleBankConfig.Tier requiredTier() {
        return CobbleBankConfig.Tier.values()[target.ordinal() - 1];
    }
}
