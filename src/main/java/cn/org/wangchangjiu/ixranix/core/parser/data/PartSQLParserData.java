/*
 * Holds the collection name, the parsed SELECT and the call's bound parameters, which
 * SQLParser.toQuery reads together.
 */
package cn.org.wangchangjiu.ixranix.core.parser.data;

import lombok.*;
import net.sf.jsqlparser.statement.select.PlainSelect;

@Data
@AllArgsConstructor
public class PartSQLParserData {
    private String collection;
    private PlainSelect plainSelect;
    private Object[] parameters;
}
