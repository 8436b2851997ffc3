/*
 * Shape of a document in the user collection; age is an Integer so a field left out of the
 * projection reads as null.
 */
package example;

public record User(String name, Integer age) {
}
