/*
 * Flattens mapper XML roots into a map from "namespace.id" to the trimmed text of each select
 * element.
 */
package org.ixranix.orm;

import java.util.*;

import org.dom4j.Element;

public class DomParser {

    public static Map<String, String> parser(List<Element> roots) {
        Map<String, String> mapperElement = new HashMap<>();
        for (Element root : roots) {
            for (Element select : root.elements("select")) {
                // Only select children are read. A later duplicate key overwrites an earlier one,
                // and a missing namespace attribute gives the key "null.id".
                mapperElement.put(root.attributeValue("namespace") + "." + select.attributeValue("id"), select.getTextTrim());
            }
        }
        return mapperElement;
    }
}
