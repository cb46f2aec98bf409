/*
 * An empty class, with no fields, constructor arguments or methods.
 */
package com.mibedor.kubergames.data

class SingleTicket
