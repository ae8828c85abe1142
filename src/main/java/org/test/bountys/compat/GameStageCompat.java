/*
 * Decides whether a player may track bounties, consulting GameStages through reflection when that
 * mod is loaded. The method lookup runs once during class initialisation; when no method is found
 * or a reflective call fails, tracking is allowed and each kind of failure is logged only once.
 */
package org.test.bountys.compat;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModList;

import org.test.bountys.Bountys;

public final class GameStageCompat {
    private static final String REQUIRED_STAGE = "none";

    private static final boolean GAMESTAGES_LOADED = ModList.get().isLoaded("gamestages");
    /**
     * Must stay below GAMESTAGES_LOADED: static fields initialise in order, and findHasStageMethod
     * reads that flag.
     */
    private static final Method HAS_STAGE_METHOD = findHasStageMethod();

    /**
     * Warn-once flags so repeated checks do not flood the log.
     */
    private static boolean warnedMissingMethod;
    private static boolean warnedInvokeFailure;

    private GameStageCompat() {
    }

    public static boolean canTrack(Player player) {
        // A required stage of "none" means no stage is needed, so tracking stays unrestricted.
        if (!GAMESTAGES_LOADED || "none".equals(REQUIRED_STAGE)) {
            return true;
        }

        if (HAS_STAGE_METHOD == null) {
            if (!warnedMissingMethod) {
                warnedMissingMethod = true;
                Bountys.LOGGER.warn("GameStages is loaded, but no compatible hasStage(Player, String) method was found. Allowing bounty tracking.");
            }
            return true;
        }

        try {
            Object result = HAS_STAGE_METHOD.invoke(null, player, REQUIRED_STAGE);
            // A Boolean result is returned as is; any other result, including null, counts as
            // allowed.
            return !(result instanceof Boolean stageResult) || stageResult;
        } catch (ReflectiveOperationException exception) {
            if (!warnedInvokeFailure) {
                warnedInvokeFailure = true;
                Bountys.LOGGER.warn("Failed to invoke GameStages hasStage method. Allowing bounty tracking.", exception);
            }
            return true;
        }
    }

    // Looks up a static hasStage(Player, String) reflectively so GameStages stays an optional dependency.
    private static Method findHasStageMethod() {
        if (!GAMESTAGES_LOADED) {
            return null;
        }

        // GameStageHelper is searched first, then GameStagesAPI, and the first match wins.
        Method method = findOnClass("net.darkhax.gamestages.GameStageHelper");
        if (method != null) {
            return method;
        }

        return findOnClass("net.darkhax.gamestages.GameStagesAPI");
    }

    private static Method findOnClass(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            // getMethods lists only public methods, and the first static hasStage taking a
            // Player-typed and a String parameter is returned.
            for (Method method : clazz.getMethods()) {
                if (Modifier.isStatic(method.getModifiers())
                    && "hasStage".equals(method.getName())
                    && method.getParameterCount() == 2
                    && Player.class.isAssignableFrom(method.getParameterTypes()[0])
                    && method.getParameterTypes()[1] == String.class) {
                    return method;
                }
            }
            return null;
        } catch (ClassNotFoundException exception) {
            // A missing class just means this candidate is skipped.
            return null;
        }
    }
}
