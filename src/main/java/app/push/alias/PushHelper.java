/*
 * Declares an empty class with no fields or methods in the push alias package.
 */
package app.push.alias;

public class PushHelper {

}
