/*
 * An empty class that declares no members at all.
 */
package com.mibedor.kubergames.data

class Report
