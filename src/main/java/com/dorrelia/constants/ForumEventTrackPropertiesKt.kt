package com.dorrelia.constants
