/*
 * A single static, mutable list of Dialog objects that any code can reach.
 */
package app.util;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

public class DialogRegistry
{
    public static List<Dialog> dialogs = new ArrayList<>();
}
