package com.dorrelia.presistance
