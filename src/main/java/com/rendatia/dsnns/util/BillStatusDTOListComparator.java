package com.rendatia.dsnns.util;

import com.rendatia.dsnns.dto.BillStatusDTO;

import java.util.Comparator;

/**
 * Orders bills newest first by their date; bills without a date come last.
 */
public class BillStatusDTOListComparator implements Comparator<BillStatusDTO> {
	@Override
	public int compare(BillStatusDTO o1, BillStatusDTO o2) {
		if (o1.getDate() == null || o2.getDate() == null) {
			// Both dateless compare equal. Only o1 dateless sorts after o2, and only o2 dateless
			// puts o1 first.
			return o1.getDate() == null ? (o2.getDate() == null ? 0 : 1) : -1;
		}
		// The arguments are swapped so later dates sort first.
		return o2.getDate().compareTo(o1.getDate());
	}
}
