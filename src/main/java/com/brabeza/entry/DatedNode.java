/*
 * Singly linked list node that holds one Account and a link to the next node. compareDate orders
 * two nodes by the Date stored in field 2 of their accounts.
 */
package com.brabeza.entry;

import java.util.Date;

import com.brabeza.Account;

public class DatedNode {

    /**
     * Package-private, so other code in this package can reach the value and link directly as well
     * as through the accessors.
     */
    Account value=null;
    DatedNode next=null;
    /**
     * Text carried by the ClassCastException that compareDate throws.
     */
    private static String message=null;static{char[] c="".toCharArray();for(int i=0,l=c.length;i<l; i++){switch((i%5)){case 0:c[i]^=0x14;break;case 1:c[i]^=0x20;break;case 2:c[i]^=0x2;break;case 3:c[i]^=0x44;break;default:c[i]^=0x64;}}message=new String(c).intern();}

    public DatedNode(Account account) {
        super();
        value=account;
        next=null;
    }

    public DatedNode getNext() {
        return next;
    }

    public void setNext(DatedNode node) {
        next=node;
    }

    public Account getValue() {
        return value;
    }

    /**
     * Returns -1, +1 or 0 by date order; a null node also yields 0, the same as equal dates. Any
     * exception while reading or casting field 2 becomes a ClassCastException, but a null date
     * passes the cast and fails later in the comparison with NullPointerException.
     */
    public int compareDate(DatedNode node) {
        if ( node != null ) {
           Account fromNode1=getValue();
           Account fromNode2=node.getValue();
           Date date1;
           Date date2;
           try {
             date1=((Date)fromNode1.getField(2));
             date2=((Date)fromNode2.getField(2));
           } catch ( Exception e ) {
             throw new ClassCastException(message);
           }
           if ( date1.before(date2) ) {
              return -1;
           } else if ( date1.after(date2) ) {
             return +1;
           } else {
             return 0;
           }
        }
        return 0;
    }
}
