package com.dorrelia.data.response
