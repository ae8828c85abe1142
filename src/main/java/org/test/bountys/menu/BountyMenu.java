/*
 * Runs a 54-cell bounty GUI on the server side. Each mode (board, details, create, confirm, claim,
 * track, leaderboard) is drawn by its own render method into a SimpleContainer, and clicks on UI
 * cells run Runnables stored per cell in clickActions. rebuildUi is the single redraw path: it
 * drops every action, wipes the cells (keeping the reward row while creating or confirming) and
 * calls the render for the current mode. Mode changes go through setMode so that deposited reward
 * items are handed back when leaving CREATE/CONFIRM. Persistent bounty, claim, tracking and kill
 * state lives in BountyData; the menu holds only the in-progress selection, which MenuContext
 * sends to the client when the screen opens.
 */
package org.test.bountys.menu;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.network.NetworkHooks;

import org.test.bountys.Bountys;
import org.test.bountys.compat.GameStageCompat;
import org.test.bountys.data.BountyData;

/**
 * The first 54 menu slots are UI cells, laid out as six rows of nine; the player inventory follows
 * as slots 54–80 and the hotbar as 81–89. Rows 0–4 (cells 0–44) hold content and row 5 (cells
 * 45–53) holds the controls in every mode.
 */
public class BountyMenu extends AbstractContainerMenu {
    private static final int UI_SLOT_COUNT = 54;
    /**
     * REWARD_START..REWARD_END is inclusive on both ends: cells 27–35, exactly one row of nine
     * that players fill with reward items in CREATE mode.
     */
    private static final int REWARD_START = 27;
    private static final int REWARD_END = 35;
    /**
     * Caps list-style pages at 45 entries so that content never spills into the control row
     * starting at cell 45.
     */
    private static final int MAX_BOARD_ITEMS = 45;
    /**
     * Sits in the row below the reward row, so the summary never overwrites the preserved reward
     * items during CONFIRM.
     */
    private static final int CONFIRM_REWARD_SUMMARY_SLOT = 40;

    /**
     * Nine options, rendered in CREATE mode at cells 18 through 26, which is exactly the row
     * between the target heads and the reward row. The selected one is matched by exact
     * millisecond value, so selectedDurationMs must equal one of these values to show a glow.
     */
    private static final DurationOption[] DURATIONS = {
            new DurationOption("30 Minutes", 30L * 60L * 1000L),
            new DurationOption("1 Hour", 60L * 60L * 1000L),
            new DurationOption("2 Hours", 2L * 60L * 60L * 1000L),
            new DurationOption("6 Hours", 6L * 60L * 60L * 1000L),
            new DurationOption("12 Hours", 12L * 60L * 60L * 1000L),
            new DurationOption("1 Day", 24L * 60L * 60L * 1000L),
            new DurationOption("2 Days", 48L * 60L * 60L * 1000L),
            new DurationOption("3 Days", 72L * 60L * 60L * 1000L),
            new DurationOption("7 Days", 168L * 60L * 60L * 1000L)
    };

    /**
     * Index 1, so the fallback is one hour (3,600,000 ms).
     */
    private static final long DEFAULT_DURATION = DURATIONS[1].millis();

    private final Container uiContainer;
    private final Player owner;
    /**
     * Keyed by UI cell index. It is cleared on every rebuild, so a closure from a previous mode
     * can never fire after the layout changes.
     */
    private final Map<Integer, Runnable> clickActions = new HashMap<>();

    private BountyMenuMode mode;
    private UUID selectedTarget;
    private String selectedTargetName;
    private long selectedDurationMs;
    private int createTargetPage;
    /**
     * Set when a board entry is clicked. The name is kept separately so that DETAILS can still say
     * which bounty it was after the record is no longer active.
     */
    private UUID selectedBoardBountyId;
    private String selectedBoardBountyTargetName;

    /**
     * Client-side path: the context written by open() is read back from extraData, so the client
     * menu starts in the same mode as the server menu.
     */
    public BountyMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(containerId, playerInventory, MenuContext.fromNetwork(extraData));
    }

    public BountyMenu(int containerId, Inventory playerInventory, MenuContext context) {
        super(BountyMenus.BOUNTY_MENU.get(), containerId);
        this.owner = playerInventory.f_35978_;

        this.mode = context.mode();
        this.selectedTarget = context.selectedTarget();
        this.selectedTargetName = context.selectedTargetName();
        // A zero or negative duration from the context falls back to one hour instead of leaving
        // the create form without a valid time.
        this.selectedDurationMs = context.selectedDurationMs() > 0L
                ? context.selectedDurationMs()
                : DEFAULT_DURATION;

        this.uiContainer = new SimpleContainer(UI_SLOT_COUNT);

        // Example: cell 10 sits in column 1, row 1, giving x = 8 + 18 = 26 and y = 18 + 18 = 36.
        for (int slot = 0; slot < UI_SLOT_COUNT; slot++) {
            int x = 8 + (slot % 9) * 18;
            int y = 18 + (slot / 9) * 18;
            this.m_38897_(new BountySlot(this.uiContainer, slot, x, y));
        }

        // Pushes the player inventory down by two rows, because the UI grid is six rows tall
        // rather than the usual three.
        int inventoryY = 36;

        // Inventory indices 9–35 are the main storage rows; col + row * 9 + 9 maps, for example,
        // row 2, col 8 to index 35.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new Slot(
                        playerInventory,
                        col + row * 9 + 9,
                        8 + col * 18,
                        103 + row * 18 + inventoryY
                ));
            }
        }

        // Hotbar indices 0–8 sit at y = 161 + 36 = 197, below the main inventory rows.
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, 161 + inventoryY));
        }

        // Only the server instance draws content and registers actions; the client instance starts
        // with an empty container and receives the cells through container syncing.
        if (this.owner instanceof ServerPlayer) {
            this.rebuildUi();
        }
    }

    public static void openBoard(ServerPlayer player) {
        open(player, MenuContext.board());
    }

    /**
     * The same context is captured by the server-side factory lambda and serialized into the open
     * packet, so both sides construct with matching mode and selection.
     */
    private static void open(ServerPlayer player, MenuContext context) {
        NetworkHooks.openScreen(
                player,
                new SimpleMenuProvider(
                        (id, playerInventory, unusedPlayer) -> new BountyMenu(id, playerInventory, context),
                        Component.m_237113_("Bounty Board").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD)
                ),
                buf -> context.toNetwork(buf)
        );
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    @Override
    public void m_150399_(int slotId, int dragType, ClickType clickType, Player player) {
        // Indices outside 0–53 (player inventory slots and other negative ids) get the superclass
        // handling.
        if (slotId < 0 || slotId >= UI_SLOT_COUNT) {
            super.m_150399_(slotId, dragType, clickType, player);
            // A CREATE redraw lets slot 53 offer Review (or not) for the changed reward row.
            if (this.mode == BountyMenuMode.CREATE && player instanceof ServerPlayer) {
                this.rebuildUi();
            }
            return;
        }

        // In CREATE mode the reward row behaves like a normal container. The redraw afterwards
        // refreshes the Review button, because validity depends on whether the row holds any item.
        if (isRewardSlot(slotId) && this.mode == BountyMenuMode.CREATE) {
            super.m_150399_(slotId, dragType, clickType, player);
            if (player instanceof ServerPlayer) {
                this.rebuildUi();
            }
            return;
        }

        // All other UI cells act as buttons: only plain pickup clicks on the server side run the
        // stored action, so shift, drag and number-key clicks on them do nothing.
        if (clickType == ClickType.PICKUP) {
            Runnable action = this.clickActions.get(slotId);
            if (action != null && player instanceof ServerPlayer) {
                action.run();
            }
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Outside CREATE mode, shift-clicks move nothing in either direction, so display items
        // cannot be pulled out and rewards cannot be pushed in.
        if (this.mode != BountyMenuMode.CREATE) {
            return ItemStack.f_41583_;
        }

        if (index < 0 || index >= this.f_38839_.size()) {
            return ItemStack.f_41583_;
        }

        Slot slot = this.f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack source = slot.m_7993_();
        ItemStack copy = source.m_41777_();

        // From the reward row, items go into the player slots (54 to the end). From the player
        // side, items go only into cells 27–35, because the end index 36 is exclusive.
        // Shift-clicking any other UI cell is rejected.
        if (index < UI_SLOT_COUNT) {
            if (!isRewardSlot(index)) {
                return ItemStack.f_41583_;
            }
            if (!this.m_38903_(source, UI_SLOT_COUNT, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(source, REWARD_START, REWARD_END + 1, false)) {
            return ItemStack.f_41583_;
        }

        // When the source was fully moved, the slot is given the f_41583_ stack; otherwise the
        // partly moved slot is only marked changed. The pre-move copy is returned in both cases.
        if (source.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        return copy;
    }

    @Override
    public void m_6877_(Player player) {
        // Items still sitting in the reward row are given back, or dropped, before the superclass
        // runs, so closing the GUI mid-creation does not lose them.
        if (player instanceof ServerPlayer
                && (this.mode == BountyMenuMode.CREATE || this.mode == BountyMenuMode.CONFIRM)) {
            this.returnRewardsToOwner();
        }
        super.m_6877_(player);
    }

    /**
     * CREATE and CONFIRM share the reward row, so moving between those two keeps the items in
     * place. Leaving both for any other mode returns the items to the player first; otherwise the
     * next clearUi would wipe them.
     */
    private void setMode(BountyMenuMode newMode) {
        boolean oldModeHasRewards = this.mode == BountyMenuMode.CREATE || this.mode == BountyMenuMode.CONFIRM;
        boolean newModeHasRewards = newMode == BountyMenuMode.CREATE || newMode == BountyMenuMode.CONFIRM;

        if (oldModeHasRewards && !newModeHasRewards) {
            this.returnRewardsToOwner();
        }

        this.mode = newMode;
        this.rebuildUi();
    }

    private void rebuildUi() {
        this.clickActions.clear();
        // The reward row is kept only for the modes that hold rewards; in every other mode cells
        // 27–35 are overwritten like any other cell.
        this.clearUi(this.mode == BountyMenuMode.CREATE || this.mode == BountyMenuMode.CONFIRM);

        switch (this.mode) {
            case BOARD -> this.renderBoard();
            case DETAILS -> this.renderDetails();
            case CREATE -> this.renderCreate();
            case CONFIRM -> this.renderConfirm();
            case CLAIM -> this.renderClaim();
            case TRACK -> this.renderTrack();
            case LEADERBOARD -> this.renderLeaderboard();
        }

        // Runs after the render so that every cell change from this rebuild is sent together.
        this.m_38946_();
    }

    private void clearUi(boolean preserveRewards) {
        for (int slot = 0; slot < UI_SLOT_COUNT; slot++) {
            if (preserveRewards && isRewardSlot(slot)) {
                continue;
            }
            this.uiContainer.m_6836_(slot, ItemStack.f_41583_);
        }
    }

    private void renderBoard() {
        ServerPlayer serverPlayer = this.serverOwner();
        if (serverPlayer == null) {
            return;
        }

        // Lists at most 45 active bounties in cells 0–44, in the order getActiveBounties returns
        // them. Any further bounties are not shown.
        BountyData data = BountyData.get(serverPlayer.f_8924_);
        long nowMillis = System.currentTimeMillis();
        List<BountyData.BountyRecord> activeBounties = data.getActiveBounties(nowMillis);

        int slot = 0;
        for (BountyData.BountyRecord bounty : activeBounties) {
            if (slot >= MAX_BOARD_ITEMS) {
                break;
            }

            // A blank stored name shows as "Unknown"; the same resolved name is captured for the
            // DETAILS fallback message.
            String targetName = bounty.targetName().isBlank() ? "Unknown" : bounty.targetName();
            ItemStack icon = playerHead(targetName, null);
            // Time left is computed against a single nowMillis taken before the loop, so every
            // entry is measured from the same instant.
            icon.m_41714_(Component.m_237113_(
                    "Target: " + targetName +
                            " | Time left: " + formatRemaining(bounty.expiresAt() - nowMillis) +
                            " | Rewards: " + bounty.rewards().size() +
                            " | Click for details"
            ).m_130944_(ChatFormatting.GRAY, ChatFormatting.BOLD));
            this.setAction(slot, icon, () -> {
                this.selectedBoardBountyId = bounty.id();
                this.selectedBoardBountyTargetName = targetName;
                this.setMode(BountyMenuMode.DETAILS);
            });

            slot++;
        }

        if (activeBounties.isEmpty()) {
            this.uiContainer.m_6836_(22, named(Items.f_42516_, "No active bounties right now", ChatFormatting.GRAY));
        }

        this.setAction(45, named(Items.f_42616_, "Post New Bounty", ChatFormatting.DARK_GREEN),
                () -> this.setMode(BountyMenuMode.CREATE));
        this.setAction(47, named(Items.f_42417_, "Top Bounty Hunters", ChatFormatting.GOLD),
                () -> this.setMode(BountyMenuMode.LEADERBOARD));
        this.setAction(49, named(Items.f_42009_, "Claim Rewards", ChatFormatting.YELLOW),
                () -> this.setMode(BountyMenuMode.CLAIM));

        // The Track button appears only when GameStageCompat allows it. renderTrack repeats the
        // check, so a stale button cannot bypass it.
        if (GameStageCompat.canTrack(serverPlayer)) {
            this.setAction(53, named(Items.f_42522_, "Track Bounty Target", ChatFormatting.AQUA),
                    () -> this.setMode(BountyMenuMode.TRACK));
        }

        // Cell 51 is only an indicator with no action; clicking it does nothing.
        UUID trackedTarget = data.getTrackedTarget(serverPlayer.m_20148_());
        if (trackedTarget != null) {
            this.uiContainer.m_6836_(51, named(Items.f_42573_, "Tracking enabled", ChatFormatting.GREEN));
        }
    }

    private void renderDetails() {
        ServerPlayer serverPlayer = this.serverOwner();
        if (serverPlayer == null) {
            return;
        }

        this.setAction(45, named(Items.f_42412_, "Back", ChatFormatting.GRAY), () -> this.setMode(BountyMenuMode.BOARD));

        // Cell 22 is the centre of the content area and holds the single status message when there
        // is nothing else to show.
        if (this.selectedBoardBountyId == null) {
            this.uiContainer.m_6836_(22, named(Items.f_42127_, "No bounty selected", ChatFormatting.RED));
            return;
        }

        BountyData data = BountyData.get(serverPlayer.f_8924_);
        long nowMillis = System.currentTimeMillis();
        // The bounty is looked up again at render time, so an expired or deleted bounty falls back
        // to the message below instead of showing stale data.
        BountyData.BountyRecord bounty = data.getActiveBounty(this.selectedBoardBountyId, nowMillis);
        if (bounty == null) {
            String fallbackName = this.selectedBoardBountyTargetName == null ? "that player" : this.selectedBoardBountyTargetName;
            this.uiContainer.m_6836_(22, named(Items.f_42516_, "Bounty on " + fallbackName + " is no longer active", ChatFormatting.GRAY));
            return;
        }

        String targetName = bounty.targetName().isBlank() ? "Unknown" : bounty.targetName();
        ItemStack targetIcon = playerHead(targetName, null);
        targetIcon.m_41714_(Component.m_237113_("Bounty Target: " + targetName)
                .m_130944_(ChatFormatting.WHITE, ChatFormatting.BOLD));
        this.uiContainer.m_6836_(49, targetIcon);
        this.uiContainer.m_6836_(50, named(Items.f_42009_, "Rewards: " + bounty.rewards().size(), ChatFormatting.YELLOW));
        this.uiContainer.m_6836_(51, named(Items.f_42524_, "Time left: " + formatRemaining(bounty.expiresAt() - nowMillis), ChatFormatting.AQUA));

        // Operators at level 2 get a delete button in cell 52; everyone else sees the creator name
        // there, if one is stored.
        if (serverPlayer.m_20310_(2)) {
            this.setAction(52, named(Items.f_41937_, "Delete Bounty (OP)", ChatFormatting.RED), this::deleteSelectedBountyAsOp);
        } else if (!bounty.creatorName().isBlank()) {
            this.uiContainer.m_6836_(52, named(Items.f_42517_, "Posted by: " + bounty.creatorName(), ChatFormatting.GOLD));
        }

        List<ItemStack> rewards = bounty.rewards();
        if (rewards.isEmpty()) {
            this.uiContainer.m_6836_(22, named(Items.f_42516_, "No rewards configured", ChatFormatting.GRAY));
            return;
        }

        // Copies are placed in the cells, so nothing done to a displayed stack touches the stored
        // reward list. These cells cannot be taken from, because BountySlot allows pickup only in
        // the reward row during CREATE.
        for (int i = 0; i < Math.min(MAX_BOARD_ITEMS, rewards.size()); i++) {
            this.uiContainer.m_6836_(i, rewards.get(i).m_41777_());
        }

        // Example: 50 reward stacks show cells 0–44 plus the note "Showing first 45 of 50 reward
        // items" in cell 53.
        if (rewards.size() > MAX_BOARD_ITEMS) {
            this.uiContainer.m_6836_(53, named(Items.f_42516_,
                    "Showing first " + MAX_BOARD_ITEMS + " of " + rewards.size() + " reward items",
                    ChatFormatting.GRAY));
        } else {
            this.uiContainer.m_6836_(53, named(Items.f_42009_, "Rewards: " + rewards.size(), ChatFormatting.YELLOW));
        }
    }

    private void renderCreate() {
        ServerPlayer serverPlayer = this.serverOwner();
        if (serverPlayer == null) {
            return;
        }

        // Target heads fill cells 0–17, 18 per page. Example: 40 candidates give totalPages = (40
        // + 17) / 18 = 3, and page index 2 shows candidates 36–39 in cells 0–3.
        List<TargetCandidate> candidates = this.collectTargetCandidates(serverPlayer);
        int perPage = 18;
        int totalPages = Math.max(1, (candidates.size() + perPage - 1) / perPage);
        // Clamping handles a list that shrank between renders, for example players going offline
        // while the menu was on its last page; an empty list still counts as one page.
        if (this.createTargetPage < 0) {
            this.createTargetPage = 0;
        } else if (this.createTargetPage >= totalPages) {
            this.createTargetPage = totalPages - 1;
        }

        int from = this.createTargetPage * perPage;
        int to = Math.min(candidates.size(), from + perPage);
        int targetSlot = 0;
        for (int i = from; i < to; i++) {
            TargetCandidate candidate = candidates.get(i);
            UUID candidateId = candidate.id();
            String candidateName = candidate.name();

            ItemStack head = playerHead(candidateName, candidate.profile());
            head.m_41714_(Component.m_237113_("Target: " + candidateName + (candidate.online() ? " (Online)" : " (Offline)"))
                    .m_130944_(ChatFormatting.WHITE, ChatFormatting.BOLD));

            // The selection is matched by UUID, so the glow follows the player across pages and
            // re-sorts.
            if (candidateId.equals(this.selectedTarget)) {
                applySelectedGlow(head);
            }

            this.uiContainer.m_6836_(targetSlot, head);
            // Picking a target only stores it and redraws; the reward row is untouched because
            // CREATE keeps cells 27–35.
            this.clickActions.put(targetSlot, () -> {
                this.selectedTarget = candidateId;
                this.selectedTargetName = candidateName;
                this.rebuildUi();
            });

            targetSlot++;
        }

        if (candidates.isEmpty()) {
            this.uiContainer.m_6836_(4, named(Items.f_42127_, "No players available", ChatFormatting.RED));
        }

        for (int i = 0; i < DURATIONS.length; i++) {
            DurationOption duration = DURATIONS[i];
            ItemStack durationItem = named(Items.f_42524_, duration.label(), ChatFormatting.AQUA);
            if (this.selectedDurationMs == duration.millis()) {
                applySelectedGlow(durationItem);
            }

            this.setAction(18 + i, durationItem, () -> {
                this.selectedDurationMs = duration.millis();
                this.rebuildUi();
            });
        }

        this.uiContainer.m_6836_(46, this.selectedTarget != null
                ? named(Items.f_42656_, "Selected Target: " + this.selectedTargetName, ChatFormatting.LIGHT_PURPLE)
                : named(Items.f_42127_, "Select a target", ChatFormatting.RED));

        this.uiContainer.m_6836_(47, named(Items.f_42524_,
                "Duration: " + formatDuration(this.selectedDurationMs),
                ChatFormatting.AQUA));

        this.uiContainer.m_6836_(48, named(Items.f_42517_, "Put reward items in the row above", ChatFormatting.GRAY));
        this.uiContainer.m_6836_(51, named(Items.f_42516_, "Player page: " + (this.createTargetPage + 1) + "/" + totalPages, ChatFormatting.GRAY));
        this.setAction(45, named(Items.f_42412_, "Back to Board", ChatFormatting.GRAY),
                () -> this.setMode(BountyMenuMode.BOARD));

        if (this.createTargetPage > 0) {
            this.setAction(49, named(Items.f_42412_, "Previous Player Page", ChatFormatting.GRAY), () -> {
                this.createTargetPage--;
                this.rebuildUi();
            });
        } else {
            this.uiContainer.m_6836_(49, named(Items.f_42490_, "Previous Player Page", ChatFormatting.DARK_GRAY));
        }

        if (this.createTargetPage < totalPages - 1) {
            this.setAction(50, named(Items.f_42412_, "Next Player Page", ChatFormatting.GRAY), () -> {
                this.createTargetPage++;
                this.rebuildUi();
            });
        } else {
            this.uiContainer.m_6836_(50, named(Items.f_42490_, "Next Player Page", ChatFormatting.DARK_GRAY));
        }

        // Review is offered only once a target is set, the duration is positive and at least one
        // reward stack is present. Otherwise cell 53 is a label with no action.
        if (this.isCreateInputValid()) {
            this.setAction(53, named(Items.f_41875_, "Review Bounty", ChatFormatting.GREEN),
                    () -> this.setMode(BountyMenuMode.CONFIRM));
        } else {
            this.uiContainer.m_6836_(53, named(Items.f_41937_, "Pick target, duration, and rewards", ChatFormatting.RED));
        }
    }

    /**
     * Needs no server owner: it reads only the in-menu selection and the preserved reward row. The
     * reward items stay visible in cells 27–35 but are locked, because BountySlot permits
     * interaction only in CREATE.
     */
    private void renderConfirm() {
        this.uiContainer.m_6836_(13, this.selectedTarget != null
                ? named(Items.f_42656_, "Target: " + this.selectedTargetName, ChatFormatting.LIGHT_PURPLE)
                : named(Items.f_42127_, "No target selected", ChatFormatting.RED));

        this.uiContainer.m_6836_(22, named(Items.f_42524_,
                "Duration: " + formatDuration(this.selectedDurationMs),
                ChatFormatting.AQUA));

        this.uiContainer.m_6836_(CONFIRM_REWARD_SUMMARY_SLOT,
                named(Items.f_42009_, "Rewards: " + collectRewardStacks().size(), ChatFormatting.YELLOW));

        this.setAction(45, named(Items.f_41937_, "Back to Edit", ChatFormatting.RED),
                () -> this.setMode(BountyMenuMode.CREATE));

        // Validity is checked again here, because CONFIRM can be reached with state that has since
        // changed.
        if (this.isCreateInputValid()) {
            this.setAction(53, named(Items.f_41875_, "Post Bounty", ChatFormatting.GREEN),
                    this::createBountyFromInputs);
        } else {
            this.uiContainer.m_6836_(53, named(Items.f_42127_, "Missing target/time/reward", ChatFormatting.RED));
        }
    }

    private void renderClaim() {
        ServerPlayer serverPlayer = this.serverOwner();
        if (serverPlayer == null) {
            return;
        }

        BountyData data = BountyData.get(serverPlayer.f_8924_);
        // Shows up to 45 claims in cells 0–44. Each click passes the claim id rather than the
        // record, so claimReward re-checks availability against BountyData.
        List<BountyData.ClaimRecord> claims = data.getClaims(serverPlayer.m_20148_());

        int slot = 0;
        for (BountyData.ClaimRecord claim : claims) {
            if (slot >= MAX_BOARD_ITEMS) {
                break;
            }

            ItemStack claimItem = playerHead(claim.targetName(), null);
            claimItem.m_41714_(Component.m_237113_(
                    claim.targetName() + " | Rewards: " + claim.rewards().size() + " | Click to claim"
            ).m_130944_(ChatFormatting.GRAY, ChatFormatting.BOLD));

            this.uiContainer.m_6836_(slot, claimItem);
            this.clickActions.put(slot, () -> this.claimReward(claim.claimId()));

            slot++;
        }

        if (claims.isEmpty()) {
            this.uiContainer.m_6836_(22, named(Items.f_42516_, "No bounty rewards to claim", ChatFormatting.GRAY));
        }

        this.setAction(45, named(Items.f_42412_, "Back", ChatFormatting.GRAY), () -> this.setMode(BountyMenuMode.BOARD));
    }

    private void renderTrack() {
        ServerPlayer serverPlayer = this.serverOwner();
        if (serverPlayer == null) {
            return;
        }

        // If tracking is no longer allowed, the menu switches to BOARD. setMode triggers its own
        // full rebuild, and the return stops this render from drawing over it.
        if (!GameStageCompat.canTrack(serverPlayer)) {
            this.setMode(BountyMenuMode.BOARD);
            return;
        }

        this.setAction(45, named(Items.f_42412_, "Back", ChatFormatting.GRAY), () -> this.setMode(BountyMenuMode.BOARD));

        BountyData data = BountyData.get(serverPlayer.f_8924_);
        long nowMillis = System.currentTimeMillis();
        UUID hunterId = serverPlayer.m_20148_();
        List<BountyData.BountyRecord> activeBounties = data.getActiveBounties(nowMillis);

        // A LinkedHashMap keyed by target keeps the first bounty seen per target and preserves
        // list order. Bounties the hunter posted are skipped, so a player cannot track the target
        // of their own bounty.
        Map<UUID, BountyData.BountyRecord> uniqueTargets = new LinkedHashMap<>();
        for (BountyData.BountyRecord bounty : activeBounties) {
            if (bounty.creatorId().equals(hunterId)) {
                continue;
            }
            uniqueTargets.putIfAbsent(bounty.targetId(), bounty);
        }

        UUID currentlyTracked = data.getTrackedTarget(hunterId);
        // A tracked target with no remaining trackable bounty for this hunter is cleared before
        // the list is drawn.
        if (currentlyTracked != null && !data.hasTrackableBountyOn(hunterId, currentlyTracked, nowMillis)) {
            data.clearTrackedTarget(hunterId);
        }

        int slot = 0;
        for (BountyData.BountyRecord targetBounty : uniqueTargets.values()) {
            if (slot >= MAX_BOARD_ITEMS) {
                break;
            }

            String targetName = targetBounty.targetName().isBlank() ? "Unknown" : targetBounty.targetName();
            ItemStack targetHead = playerHead(targetName, null);
            targetHead.m_41714_(Component.m_237113_("Track " + targetName + " (click)")
                    .m_130944_(ChatFormatting.AQUA, ChatFormatting.BOLD));

            this.uiContainer.m_6836_(slot, targetHead);
            this.clickActions.put(slot, () -> {
                // The tracking change goes straight to BountyData; the menu then returns to BOARD,
                // which shows the "Tracking enabled" marker.
                data.setTrackedTarget(hunterId, targetBounty.targetId());
                serverPlayer.m_213846_(Component.m_237113_("Now tracking " + targetName + "."));
                this.setMode(BountyMenuMode.BOARD);
            });

            slot++;
        }

        if (uniqueTargets.isEmpty()) {
            this.uiContainer.m_6836_(22, named(Items.f_42516_, "No active bounties available", ChatFormatting.GRAY));
        }

        this.setAction(53, named(Items.f_42127_, "Stop Tracking", ChatFormatting.RED), () -> {
            data.clearTrackedTarget(hunterId);
            serverPlayer.m_213846_(Component.m_237113_("Tracking cleared."));
            this.setMode(BountyMenuMode.BOARD);
        });
    }

    private void renderLeaderboard() {
        ServerPlayer serverPlayer = this.serverOwner();
        if (serverPlayer == null) {
            return;
        }

        this.setAction(45, named(Items.f_42412_, "Back", ChatFormatting.GRAY), () -> this.setMode(BountyMenuMode.BOARD));
        this.uiContainer.m_6836_(49, named(Items.f_42417_, "Top Bounty Hunters", ChatFormatting.GOLD));

        BountyData data = BountyData.get(serverPlayer.f_8924_);
        // Requesting at most 45 entries keeps ranks 1–45 inside cells 0–44; index i is shown as
        // rank i + 1.
        List<BountyData.HunterLeaderboardEntry> topHunters = data.getTopHunters(MAX_BOARD_ITEMS);
        if (topHunters.isEmpty()) {
            this.uiContainer.m_6836_(22, named(Items.f_42516_, "No bounty kills yet", ChatFormatting.GRAY));
            return;
        }

        for (int i = 0; i < topHunters.size(); i++) {
            BountyData.HunterLeaderboardEntry entry = topHunters.get(i);
            GameProfile profile = this.resolveProfile(serverPlayer, entry.hunterId());
            // The name comes from the resolved profile when it has a non-blank name; otherwise the
            // first eight characters of the UUID are shown.
            String playerName = profile != null && profile.getName() != null && !profile.getName().isBlank()
                    ? profile.getName()
                    : shortPlayerId(entry.hunterId());
            ItemStack icon = playerHead(playerName, profile);
            icon.m_41714_(Component.m_237113_("#" + (i + 1) + " " + playerName + " | Bounty kills: " + entry.killCount())
                    .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
            this.uiContainer.m_6836_(i, icon);
        }
    }

    private void createBountyFromInputs() {
        ServerPlayer serverPlayer = this.serverOwner();
        if (serverPlayer == null) {
            return;
        }

        // Both checks run again at click time, and either failure sends the player back to CREATE
        // with a message instead of posting.
        if (!this.isCreateInputValid()) {
            serverPlayer.m_213846_(Component.m_237113_("Missing target, duration, or reward items."));
            this.setMode(BountyMenuMode.CREATE);
            return;
        }

        List<ItemStack> rewards = this.collectRewardStacks();
        if (rewards.isEmpty()) {
            serverPlayer.m_213846_(Component.m_237113_("Reward section is empty."));
            this.setMode(BountyMenuMode.CREATE);
            return;
        }

        String targetName = this.selectedTargetName == null || this.selectedTargetName.isBlank() ? "Unknown" : this.selectedTargetName;
        BountyData data = BountyData.get(serverPlayer.f_8924_);
        data.createBounty(
                serverPlayer.m_20148_(),
                serverPlayer.m_36316_().getName(),
                this.selectedTarget,
                targetName,
                this.selectedDurationMs,
                rewards
        );

        // The reward row is emptied before switching to BOARD. Otherwise setMode, leaving CONFIRM,
        // would hand the same items back to the creator after they had already been stored in the
        // bounty.
        this.clearRewardSlots();
        // The first message goes to every player through the server player list; the second goes
        // only to the creator.
        serverPlayer.f_8924_.m_6846_().m_240416_(Component.m_237113_("A bounty has been placed on " + targetName), false);
        serverPlayer.m_213846_(Component.m_237113_("Bounty posted on " + targetName + "."));
        this.setMode(BountyMenuMode.BOARD);
    }

    private void claimReward(UUID claimId) {
        ServerPlayer serverPlayer = this.serverOwner();
        if (serverPlayer == null) {
            return;
        }

        BountyData data = BountyData.get(serverPlayer.f_8924_);
        // BountyData.claim returns null when the claim cannot be taken, and the view is then just
        // redrawn. On success each reward stack is inserted into the inventory or dropped at the
        // player.
        BountyData.ClaimRecord claim = data.claim(serverPlayer.m_20148_(), claimId);
        if (claim == null) {
            serverPlayer.m_213846_(Component.m_237113_("This reward is no longer available."));
            this.rebuildUi();
            return;
        }

        for (ItemStack reward : claim.rewards()) {
            giveOrDrop(serverPlayer, reward);
        }

        serverPlayer.m_213846_(Component.m_237113_("Rewards claimed for " + claim.targetName() + "."));
        this.rebuildUi();
    }

    private void deleteSelectedBountyAsOp() {
        ServerPlayer serverPlayer = this.serverOwner();
        if (serverPlayer == null) {
            return;
        }

        // Repeats the level-2 check used when drawing the button, since the action runs against
        // the live player state at click time.
        if (!serverPlayer.m_20310_(2)) {
            serverPlayer.m_213846_(Component.m_237113_("Only operators can delete bounties."));
            return;
        }

        if (this.selectedBoardBountyId == null) {
            serverPlayer.m_213846_(Component.m_237113_("No bounty selected."));
            return;
        }

        long nowMillis = System.currentTimeMillis();
        BountyData data = BountyData.get(serverPlayer.f_8924_);
        // Returns null when the bounty is no longer active at nowMillis. The creator gets a notice
        // only when online; the refund itself goes into BountyData.
        BountyData.BountyRecord removed = data.deleteBountyAndRefundCreatorClaim(this.selectedBoardBountyId, nowMillis);
        if (removed == null) {
            serverPlayer.m_213846_(Component.m_237113_("This bounty is no longer active."));
            this.setMode(BountyMenuMode.BOARD);
            return;
        }

        String creatorName = removed.creatorName().isBlank() ? "the creator" : removed.creatorName();
        String targetName = removed.targetName().isBlank() ? "Unknown" : removed.targetName();
        serverPlayer.m_213846_(Component.m_237113_("Bounty deleted. Rewards refunded to " + creatorName + " claim area."));

        ServerPlayer creator = serverPlayer.f_8924_.m_6846_().m_11259_(removed.creatorId());
        if (creator != null) {
            creator.m_213846_(Component.m_237113_(
                    "Your bounty on " + targetName + " was deleted by an operator. Rewards were refunded to your claim area."
            ));
        }

        // The selection is cleared so that a later DETAILS view shows "No bounty selected" instead
        // of this deleted bounty.
        this.selectedBoardBountyId = null;
        this.selectedBoardBountyTargetName = null;
        this.setMode(BountyMenuMode.BOARD);
    }

    /**
     * Empty stacks are skipped. Insertion works on a copy, and that same copy is passed to the
     * drop call when insertion reports failure, so the caller's stack is never passed to either
     * call.
     */
    private void giveOrDrop(ServerPlayer player, ItemStack stack) {
        if (stack.m_41619_()) {
            return;
        }

        ItemStack copy = stack.m_41777_();
        if (!player.m_150109_().m_36054_(copy)) {
            player.m_36176_(copy, false);
        }
    }

    private void returnRewardsToOwner() {
        ServerPlayer serverPlayer = this.serverOwner();
        if (serverPlayer == null) {
            return;
        }

        // Each stack is handed out and its cell cleared in the same step, so calling this twice
        // cannot give the same items twice.
        for (int slot = REWARD_START; slot <= REWARD_END; slot++) {
            ItemStack stack = this.uiContainer.m_8020_(slot);
            if (stack.m_41619_()) {
                continue;
            }
            giveOrDrop(serverPlayer, stack);
            this.uiContainer.m_6836_(slot, ItemStack.f_41583_);
        }
    }

    /**
     * Returns copies of the non-empty reward cells in slot order. An empty row yields an empty
     * list, which isCreateInputValid treats as invalid.
     */
    private List<ItemStack> collectRewardStacks() {
        List<ItemStack> rewards = new ArrayList<>();
        for (int slot = REWARD_START; slot <= REWARD_END; slot++) {
            ItemStack stack = this.uiContainer.m_8020_(slot);
            if (!stack.m_41619_()) {
                rewards.add(stack.m_41777_());
            }
        }
        return rewards;
    }

    private void clearRewardSlots() {
        for (int slot = REWARD_START; slot <= REWARD_END; slot++) {
            this.uiContainer.m_6836_(slot, ItemStack.f_41583_);
        }
    }

    private boolean isCreateInputValid() {
        return this.selectedTarget != null
                && this.selectedDurationMs > 0L
                && !this.collectRewardStacks().isEmpty();
    }

    /**
     * Every cell that should react to clicks must be placed through here, or through a direct
     * clickActions.put, during the current render; rebuildUi discards all earlier actions.
     */
    private void setAction(int slot, ItemStack icon, Runnable action) {
        this.uiContainer.m_6836_(slot, icon);
        this.clickActions.put(slot, action);
    }

    private static boolean isRewardSlot(int slot) {
        return slot >= REWARD_START && slot <= REWARD_END;
    }

    private ServerPlayer serverOwner() {
        return this.owner instanceof ServerPlayer serverPlayer ? serverPlayer : null;
    }

    private static ItemStack named(Item item, String text) {
        return named(item, text, ChatFormatting.DARK_RED);
    }

    /**
     * The one-argument overload defaults to dark red. Every label is bold and set as the stack's
     * custom name.
     */
    private static ItemStack named(Item item, String text, ChatFormatting color) {
        ItemStack stack = new ItemStack(item);
        stack.m_41714_(Component.m_237113_(text).m_130944_(color, ChatFormatting.BOLD));
        return stack;
    }

    /**
     * A given profile takes priority over the name for the skull owner. A blank or null name
     * leaves the owner unset and labels the head "Unknown Player".
     */
    private static ItemStack playerHead(String playerName, GameProfile profile) {
        ItemStack stack = new ItemStack(Items.f_42680_);
        CompoundTag tag = stack.m_41784_();

        if (profile != null) {
            tag.m_128365_("SkullOwner", NbtUtils.m_129230_(new CompoundTag(), profile));
        } else if (playerName != null && !playerName.isBlank()) {
            tag.m_128359_("SkullOwner", playerName);
        }

        stack.m_41714_(Component.m_237113_(playerName == null || playerName.isBlank() ? "Unknown Player" : playerName)
                .m_130944_(ChatFormatting.WHITE, ChatFormatting.BOLD));
        return stack;
    }

    /**
     * Adds a level-1 enchantment for the glint, then sets bit 1 in HideFlags while keeping any
     * bits already stored; for example, an existing value of 4 becomes 5.
     */
    private static void applySelectedGlow(ItemStack stack) {
        stack.m_41663_(Enchantments.f_44986_, 1);
        CompoundTag tag = stack.m_41784_();
        int flags = tag.m_128441_("HideFlags") ? tag.m_128451_("HideFlags") : 0;
        tag.m_128405_("HideFlags", flags | 1);
    }

    /**
     * Zero or negative time left, meaning the expiry has already passed, shows "Expired" rather
     * than a duration.
     */
    private static String formatRemaining(long millisRemaining) {
        if (millisRemaining <= 0L) {
            return "Expired";
        }
        return formatDuration(millisRemaining);
    }

    /**
     * Rounds down to whole minutes, with a floor of 1 minute. Examples: 5,400,000 ms is 90
     * minutes, shown as "1h 30m"; 26 hours is 1,560 minutes, shown as "1d 2h" with minutes
     * dropped; 20,000 ms shows as "1m".
     */
    private static String formatDuration(long millis) {
        long totalMinutes = Math.max(1L, millis / 60000L);
        long days = totalMinutes / (24L * 60L);
        long hours = (totalMinutes % (24L * 60L)) / 60L;
        long minutes = totalMinutes % 60L;

        if (days > 0L) {
            return days + "d " + hours + "h";
        }
        if (hours > 0L) {
            return hours + "h " + minutes + "m";
        }
        return minutes + "m";
    }

    /**
     * An online player's own profile is preferred; otherwise the server lookup is used, and null
     * is returned when it has no entry.
     */
    private GameProfile resolveProfile(ServerPlayer viewer, UUID playerId) {
        ServerPlayer onlinePlayer = viewer.f_8924_.m_6846_().m_11259_(playerId);
        if (onlinePlayer != null) {
            return onlinePlayer.m_36316_();
        }

        return viewer.f_8924_.m_129927_()
                .m_11002_(playerId)
                .orElse(null);
    }

    private static String shortPlayerId(UUID playerId) {
        String uuid = playerId.toString();
        return uuid.length() >= 8 ? uuid.substring(0, 8) : uuid;
    }

    /**
     * Online players are added first, then entries from usercache.json in the server directory.
     * putIfAbsent keeps the online entry when a player appears in both. The owner and blank names
     * are always excluded.
     */
    private List<TargetCandidate> collectTargetCandidates(ServerPlayer serverPlayer) {
        UUID ownerId = serverPlayer.m_20148_();
        Map<UUID, TargetCandidate> byId = new HashMap<>();

        for (ServerPlayer online : serverPlayer.f_8924_.m_6846_().m_11314_()) {
            if (online.m_20148_().equals(ownerId)) {
                continue;
            }

            String name = online.m_36316_().getName();
            if (name == null || name.isBlank()) {
                continue;
            }
            byId.put(online.m_20148_(), new TargetCandidate(online.m_20148_(), name, online.m_36316_(), true));
        }

        File userCache = new File(serverPlayer.f_8924_.m_6237_(), "usercache.json");
        if (userCache.isFile()) {
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(userCache), StandardCharsets.UTF_8)) {
                JsonElement root = JsonParser.parseReader(reader);
                if (root.isJsonArray()) {
                    JsonArray entries = root.getAsJsonArray();
                    for (JsonElement entry : entries) {
                        if (!entry.isJsonObject()) {
                            continue;
                        }
                        JsonObject object = entry.getAsJsonObject();
                        if (!object.has("uuid") || !object.has("name")) {
                            continue;
                        }
                        String name = object.get("name").getAsString();
                        if (name == null || name.isBlank()) {
                            continue;
                        }

                        UUID id;
                        try {
                            // A malformed uuid field skips only that entry; the rest of the file
                            // is still read.
                            id = UUID.fromString(object.get("uuid").getAsString());
                        } catch (IllegalArgumentException ignored) {
                            continue;
                        }

                        if (id.equals(ownerId)) {
                            continue;
                        }

                        byId.putIfAbsent(id, new TargetCandidate(id, name, new GameProfile(id, name), false));
                    }
                }
            } catch (Exception exception) {
                Bountys.LOGGER.debug("Failed reading usercache.json for bounty target list.", exception);
            }
        }

        List<TargetCandidate> result = new ArrayList<>(byId.values());
        // Reversed boolean order puts online (true) before offline; ties sort by lower-cased name
        // in Locale.ROOT, so the order does not depend on the server locale.
        result.sort(Comparator.comparing(TargetCandidate::online).reversed()
                .thenComparing(candidate -> candidate.name().toLowerCase(Locale.ROOT)));
        return result;
    }

    /**
     * The wire format is: mode, a presence flag, the UUID only when present, a name of up to 64
     * characters, and the duration. fromNetwork must read the fields in exactly the order
     * toNetwork writes them.
     */
    public record MenuContext(
            BountyMenuMode mode,
            UUID selectedTarget,
            String selectedTargetName,
            long selectedDurationMs
    ) {
        public static MenuContext board() {
            return new MenuContext(BountyMenuMode.BOARD, null, "", DEFAULT_DURATION);
        }

        public static MenuContext fromNetwork(FriendlyByteBuf buffer) {
            // A missing or empty buffer produces the default board context instead of failing on
            // the reads.
            if (buffer == null || buffer.readableBytes() <= 0) {
                return board();
            }

            BountyMenuMode mode = buffer.m_130066_(BountyMenuMode.class);
            UUID selectedTarget = buffer.readBoolean() ? buffer.m_130259_() : null;
            String selectedTargetName = buffer.m_130136_(64);
            long selectedDurationMs = buffer.readLong();
            return new MenuContext(mode, selectedTarget, selectedTargetName, selectedDurationMs);
        }

        public void toNetwork(FriendlyByteBuf buffer) {
            buffer.m_130068_(this.mode);
            buffer.writeBoolean(this.selectedTarget != null);
            if (this.selectedTarget != null) {
                buffer.m_130077_(this.selectedTarget);
            }
            // A null name is written as an empty string, so the client always reads a non-null
            // name.
            buffer.m_130072_(this.selectedTargetName == null ? "" : this.selectedTargetName, 64);
            buffer.writeLong(this.selectedDurationMs);
        }
    }

    private record DurationOption(String label, long millis) {
    }

    private record TargetCandidate(UUID id, String name, GameProfile profile, boolean online) {
    }

    /**
     * Both checks read the menu's current mode on every call, so switching to CONFIRM or any other
     * mode locks the reward row without replacing the slot objects. Outside the reward row, cells
     * never accept or give up items in any mode.
     */
    private final class BountySlot extends Slot {
        private BountySlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return isRewardSlot(this.m_150661_()) && BountyMenu.this.mode == BountyMenuMode.CREATE;
        }

        @Override
        public boolean m_8010_(Player player) {
            return isRewardSlot(this.m_150661_()) && BountyMenu.this.mode == BountyMenuMode.CREATE;
        }
    }
}
