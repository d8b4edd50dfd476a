/*
 * Routes a web-view command by name. Names in a static registry run their own Command and then
 * report completion, and every other name goes to AdBridge.executeCommonCommand.
 */
package net.daum.adam.publisher.impl.webview;

import java.util.HashMap;
import java.util.Map;

import net.daum.adam.publisher.impl.AdLogger;

import org.json.JSONObject;

/**
 * <p>MRAID 커맨드를 수행하는 클래스이다.</p>
 *
 * <p>등록된 커맨드의 실제 수행은 <code>Command</code> 에 위임하고, 그 외 커맨드는 상위 클래스에 넘긴다.</p>
 *
 */
final class CommandDispatcher extends AdBridge {

    private static final String              logTag   = CommandDispatcher.class.getSimpleName();
    /**
     * Filled once in the static block and only read afterwards, so every call shares it.
     */
    private static final Map<String, Command> commands = new HashMap<String, Command>();

    static {
        commands.put("makeCall", new MakeCallCommand());
        commands.put("sendSMS", new SendSmsCommand());
    }

    public static void execute(String commandName, JSONObject params, MraidViewController viewController) {
        if (viewController == null) {
            AdLogger.error(logTag, "Cannot execute command. `viewController` doesn't exists.");
            return;
        }
        Command command = commands.get(commandName);
        // A null or unknown name misses the map and falls back. Completion is fired here only for
        // registered commands, after their execute returns.
        if (command == null) {
            AdBridge.executeCommonCommand(commandName, params, viewController);
        } else {
            command.execute(params, viewController);
            viewController.fireCommandCompleteEvent(commandName);
        }
    }
}
