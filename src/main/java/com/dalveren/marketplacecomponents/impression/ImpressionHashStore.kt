package com.dalveren.marketplacecomponents.impression

/** The impression hashes already reported, so a repeated impression is filtered out. */
class ImpressionHashStore : LinkedHashSet<String>()
