/*
 * Turns a single-table SQL SELECT into a Spring Data MongoDB Query in two steps. parse runs
 * JSqlParser, rejects joins, GROUP BY, HAVING, DISTINCT and OFFSET, and keeps the table name and
 * parsed tree with no parameters bound, so the result can be cached and reused. toQuery walks that
 * tree with the call's parameters: WHERE becomes Criteria, named select columns become an include
 * projection, ORDER BY becomes sorts, and LIMIT becomes limit and skip. Any cast or parse failure
 * in either step comes out as an IllegalArgumentException naming the SQL.
 */
package cn.org.wangchangjiu.ixranix.core.parser;

import cn.org.wangchangjiu.ixranix.core.parser.data.PartSQLParserData;
import net.sf.jsqlparser.expression.*;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.*;
import net.sf.jsqlparser.statement.select.*;
import org.apache.commons.lang3.Validate;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.*;

public class SQLParser {

    public static PartSQLParserData parse(String sql) {
        try {
            // The cast fails for anything other than a plain SELECT; that ClassCastException is
            // caught below and rewrapped.
            PlainSelect select = (PlainSelect) CCJSqlParserUtil.parse(sql);
            // Validate.isTrue throws when any of these clauses is present. An offset written
            // inside LIMIT, as in "LIMIT 1, 3", is not an OFFSET clause, so it passes and toQuery
            // handles it.
            Validate.isTrue(select.getJoins() == null && select.getGroupBy() == null && select.getHaving() == null
                    && select.getDistinct() == null && select.getOffset() == null);
            // A FROM item that is not a plain table fails the Table cast. Parameters stay null
            // here; SimpleExecutor.sqlParserData supplies them on each call.
            return new PartSQLParserData(((Table) select.getFromItem()).getName(), select, null);
        } catch (Exception e) {
            throw new IllegalArgumentException("unsupported SQL: " + sql, e);
        }
    }

    public static Query toQuery(PartSQLParserData data) {
        PlainSelect select = data.getPlainSelect();
        try {
            // With no WHERE, the empty Query matches every document in the collection.
            Query query = select.getWhere() == null ? new Query() : new Query(criteria(select.getWhere(), data.getParameters()));
            for (SelectItem<?> item : select.getSelectItems()) {
                // SELECT * adds no projection, so all fields come back. Any named column restricts
                // the fields, so "SELECT name" leaves age null. A select item that is not a
                // column, such as a function, fails the Column cast.
                if (!(item.getExpression() instanceof AllColumns)) {
                    query.fields().include(column(item.getExpression()));
                }
            }
            if (select.getOrderByElements() != null) {
                for (OrderByElement order : select.getOrderByElements()) {
                    // Each element appends a sort key in ORDER BY order, so "age DESC, name" sorts
                    // by age descending, then by name ascending.
                    query.with(Sort.by(order.isAsc() ? Sort.Direction.ASC : Sort.Direction.DESC, column(order.getExpression())));
                }
            }
            Limit limit = select.getLimit();
            if (limit != null) {
                // Only integer literals are accepted. JSqlParser reads "LIMIT 1, 3" as offset 1
                // and row count 3, so the query skips 1 document and returns at most 3.
                query.limit((int) ((LongValue) limit.getRowCount()).getValue());
                if (limit.getOffset() != null) {
                    query.skip(((LongValue) limit.getOffset()).getValue());
                }
            }
            return query;
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("unsupported SQL: " + select, e);
        }
    }

    private static String column(Expression expression) {
        return ((Column) expression).getColumnName();
    }

    /**
     * Recursively maps the WHERE tree to Criteria: parentheses are unwrapped, AND/OR combine both
     * sides, and every other node must compare a column with a value.
     */
    private static Criteria criteria(Expression expression, Object[] parameters) {
        if (expression instanceof Parenthesis parenthesis) {
            return criteria(parenthesis.getExpression(), parameters);
        }
        // A condition that is not a binary expression fails this cast and is rewrapped by toQuery.
        BinaryExpression binary = (BinaryExpression) expression;
        String operator = binary.getStringExpression();
        if (operator.equals("AND") || operator.equals("OR")) {
            Criteria left = criteria(binary.getLeftExpression(), parameters);
            Criteria right = criteria(binary.getRightExpression(), parameters);
            // Each AND/OR node becomes a nested two-element $and or $or, so "(a AND b) OR c"
            // yields or(and(a, b), c).
            return operator.equals("AND") ? new Criteria().andOperator(left, right) : new Criteria().orOperator(left, right);
        }
        // The column must be on the left, so "? = age" fails the Column cast.
        Criteria where = Criteria.where(column(binary.getLeftExpression()));
        // The right side may be a ?, a quoted string or an integer literal; any other literal
        // fails the LongValue cast. With arguments 25 and "Eve", "(age >= ? AND name <> 'Bob') OR
        // name = ?" binds age >= 25 and name = "Eve".
        Expression value = binary.getRightExpression();
        // the n-th ? takes the n-th parameter
        Object v = value instanceof JdbcParameter parameter ? parameters[parameter.getIndex() - 1]
                : value instanceof StringValue string ? string.getValue() : ((LongValue) value).getValue();
        // Any operator outside this list, LIKE for example, reaches default and throws.
        return switch (operator) {
            case "=" -> where.is(v);
            case "<>", "!=" -> where.ne(v);
            case ">" -> where.gt(v);
            case ">=" -> where.gte(v);
            case "<" -> where.lt(v);
            case "<=" -> where.lte(v);
            default -> throw new IllegalArgumentException(operator);
        };
    }
}
